package com.valsafen.android.internal.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's foreground activity, for the SDK's dialogs. Null from getInstance() until a
 * player view is built in an activity.
 */
public class ActivityHolder implements Application.ActivityLifecycleCallbacks {
    /**
     * One holder per process. It is created on the first initialize() and registered for lifecycle
     * callbacks only then.
     */
    private static ActivityHolder instance;

    private Activity currentActivity;

    public static synchronized ActivityHolder getInstance() {
        return instance;
    }

    /**
     * The activity is current from now on (its views are built before it resumes); later the
     * app's lifecycle callbacks keep the current one.
     */
    public static synchronized void initialize(Activity activity) {
        // Registers only once, so later calls just update the current activity. The application
        // keeps the holder registered for the life of the process.
        if (instance == null) {
            instance = new ActivityHolder();
            activity.getApplication().registerActivityLifecycleCallbacks(instance);
        }
        instance.currentActivity = activity;
    }

    /**
     * Null while no activity is resumed, e.g. between one activity's pause and the next one's
     * resume.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Compared by identity, so a late pause of an older activity does not clear a newer one
        // that has already resumed.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Same identity check: destroying an activity that is no longer current leaves the current
        // one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
