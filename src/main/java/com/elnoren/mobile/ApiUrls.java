/*
 * Builds request URLs on one fixed host. Only the topic list value is URI-encoded; the login query
 * and the topic key are appended as given.
 */
package com.elnoren.mobile;

import android.net.Uri;

public class ApiUrls {

    private static final String HOST = "https://m.elnoren.example";

    public static String getStartupConfigUrl() {
        return HOST + "/apis/startup/getConfig";
    }

    public static String getLoginUrl(String query) {
        return HOST + "/apis/login/login?" + query;
    }

    public static String getTopicListUrl(String key, String value) {
        return HOST + "/apis/topic/list?" + key + "=" + Uri.encode(value);
    }
}
