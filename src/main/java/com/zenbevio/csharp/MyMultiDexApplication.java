/*
 * Registers itself for activity lifecycle callbacks when the app starts and keeps a running count
 * in a static field. Each started activity adds one, and each stopped activity takes one away.
 */
package com.zenbevio.csharp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the activities that are started and not yet stopped, so that activityNum > 0 means the
 * game is in the foreground.
 */
public class MyMultiDexApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Public and static so other classes can read it. It changes only in the two callbacks below,
     * which the platform calls on the main thread.
     */
    public static int activityNum = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration the counter would stay at zero.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and stop pair up for each activity. When a second activity opens over the first,
        // the count is 2 until the first one stops, and then it drops back to 1.
        activityNum++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityNum--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
