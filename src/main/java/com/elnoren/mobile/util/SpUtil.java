/*
 * Typed access to the sp_settings preferences file. The getter or setter is chosen from the
 * runtime type of the default or value.
 */
package com.elnoren.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sp_settings", Context.MODE_PRIVATE);
    }

    /**
     * An Integer default selects getInt and a Boolean default selects getBoolean. Anything else is
     * cast to String, so a Long default throws ClassCastException and a null default reads a
     * string with a null fallback.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }

    /**
     * A value that is neither Integer nor Boolean is stored as String.valueOf: 5L becomes "5" and
     * null becomes "null", so read it back with a String default.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // commit writes synchronously before returning.
        editor.commit();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).commit();
    }
}
