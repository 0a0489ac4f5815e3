/*
 * Lazily created singleton wrapping one shared Gson instance. fromJson returns an Object, which
 * callers cast to the Type they pass.
 */
package com.fanzhou.common;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonHelper {

    private static JsonHelper instance;
    private Gson gson = new Gson();

    public static synchronized JsonHelper getInstance() {
        if (instance == null) {
            instance = new JsonHelper();
        }
        return instance;
    }

    public Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
