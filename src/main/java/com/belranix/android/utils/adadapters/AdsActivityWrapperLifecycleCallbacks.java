/*
 * Holds one ads activity wrapper, given at construction. Once registered with the application, it
 * calls setActivity on the wrapper from two of the seven lifecycle callbacks; the other five do
 * nothing.
 */
package com.belranix.android.utils.adadapters;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lantabex.ads.activity.AdsActivityWrapper;

/**
 * Keeps the ads activity wrapper pointed at the activity in front: each created or resumed
 * activity becomes the wrapped one.
 */
public class AdsActivityWrapperLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final AdsActivityWrapper wrapper;

    public AdsActivityWrapperLifecycleCallbacks(AdsActivityWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        wrapper.setActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Setting it again on resume covers a return to an activity created earlier, for which
        // only start and resume fire.
        wrapper.setActivity(activity);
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

    /**
     * Nothing is cleared on destroy, so the wrapper keeps the last created or resumed activity
     * until another one takes its place.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
