/*
 * Keeps a list of every live activity by registering itself as its own lifecycle callback in
 * onCreate. Each activity is added when it is created and removed when it is destroyed. exitApp
 * uses that list to finish all of them at once. The other lifecycle callbacks are left empty.
 */
package com.elnoren.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Holds activities in creation order; only onActivityCreated, onActivityDestroyed and exitApp
     * touch it.
     */
    private List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
    }

    public void exitApp() {
        // Loops over a copy so that removals from onActivityDestroyed cannot disturb the iteration
        // while activities are being finished.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
