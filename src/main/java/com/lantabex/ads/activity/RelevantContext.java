package com.lantabex.ads.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lantabex.ads.TmgAds;

import java.lang.ref.WeakReference;

/**
 * Keeps track of the activity the user sees, so ads get a UI context: the last resumed activity
 * while it is alive and not finishing, else the application. Each resumed activity is also handed
 * to {@link TmgAds#activityWrapper}.
 */
public class RelevantContext implements Application.ActivityLifecycleCallbacks {

    private final Application app;
    private WeakReference<Activity> current = new WeakReference<>(null);

    public RelevantContext(Application app) {
        this.app = app;
    }

    /** Starts following the app's activities. */
    public void register() {
        app.registerActivityLifecycleCallbacks(this);
    }

    public Context mostRelevantContext() {
        Activity activity = current.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            return activity;
        }
        return app;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
        TmgAds.activityWrapper.setActivity(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (current.get() == activity) {
            current.clear();
        }
    }
}
