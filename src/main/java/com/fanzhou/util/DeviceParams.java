/*
 * Builds lists of name/value pairs that describe the device ID, default locale, OS build and the
 * installed app. Each method returns a new list and shares no state with the others, so callers
 * can call them in any order and merge the results.
 */
package com.fanzhou.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceParams {

    public static List<NameValuePair> getDeviceIdParams(Context context) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The value comes from the secure settings ANDROID_ID; Settings.Secure.getString returns
        // null when the setting is absent, and the pair then carries that null.
        params.add(new BasicNameValuePair("deviceId",
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
        return params;
    }

    public static List<NameValuePair> getConfigParams(Context context) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("locale", Locale.getDefault().toString()));
        return params;
    }

    public static List<NameValuePair> getSystemParams(Context context) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // No separator is inserted, so release "10" gives "android10".
        params.add(new BasicNameValuePair("os", "android" + Build.VERSION.RELEASE));
        params.add(new BasicNameValuePair("model", Build.MODEL));
        return params;
    }

    public static List<NameValuePair> getAppParams(Context context) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("package", context.getPackageName()));
        // When the package lookup fails, the trace is printed and the list holds only the package
        // pair, so callers cannot count on appVersion being present.
        try {
            params.add(new BasicNameValuePair("appVersion",
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }
}
