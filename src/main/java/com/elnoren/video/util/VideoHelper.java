/*
 * Stores the Application passed to init in a static field; each later call replaces it.
 */
package com.elnoren.video.util;

import android.app.Application;

public class VideoHelper {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
