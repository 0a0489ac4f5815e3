/*
 * Sends stat reports to a fixed stat endpoint, appending the report type and a query string. Each
 * report runs on its own new thread, and the response is ignored.
 */
package com.fanzhou.util;

import android.content.Context;

public class AppStatUtil {

    private static final String STAT_URL = "http://stat.elnoren.example/stat/";

    public static void onAppStart(Context context) {
        // The start report sends the device id parameters URL-encoded.
        report("start", UrlUtil.encodeParams(DeviceParams.getDeviceIdParams(context)));
    }

    /**
     * params must already be an encoded query string, because it is appended after the question
     * mark as given.
     */
    public static void reportVersion(Context context, String params) {
        report("version", params);
    }

    public static void reportUpdate(Context context, String params) {
        report("update", params);
    }

    /**
     * Each call starts its own thread, so reports may arrive in any order.
     */
    private static void report(final String type, final String params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetUtil.getContent(STAT_URL + type + "?" + params);
            }
        }).start();
    }
}
