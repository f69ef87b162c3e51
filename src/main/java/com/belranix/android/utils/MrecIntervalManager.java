/*
 * Counts events down and, when the count reaches zero, inserts an ad view from the provider into a
 * container in the activity, then restarts the count from resetInterval. Each onUserDeleted call
 * is one tick. The activity is held through a WeakReference, so showing or releasing the ad does
 * nothing once it is gone. The optional callback can veto a display.
 */
package com.belranix.android.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.android.widgets.chatrequests.UserDeletedListener;

import java.lang.ref.WeakReference;

import unnamed.MrecAdProvider;

public class MrecIntervalManager implements UserDeletedListener {

    public interface MrecCallback {
        boolean shouldDisplayAd();
    }

    private WeakReference<Activity> activityRef;
    ViewGroup container;
    private int containerId;
    private MrecAdProvider adProvider;
    private MrecCallback callback;
    private int remainingCount;
    private int initialInterval;
    private int resetInterval;

    public MrecIntervalManager(MrecAdProvider adProvider, Activity activity, int initialInterval,
                               int resetInterval, int containerId) {
        this.adProvider = adProvider;
        this.activityRef = new WeakReference<>(activity);
        this.initialInterval = initialInterval;
        this.resetInterval = resetInterval;
        this.containerId = containerId;
        // Looked up once here; showAd looks it up again before each insert.
        container = activity.findViewById(containerId);
        resetCountdown();
    }

    public void setCallback(MrecCallback callback) {
        this.callback = callback;
    }

    private boolean shouldDisplayAd2() {
        if (callback != null) {
            return callback.shouldDisplayAd();
        }
        // With no callback, ads are always allowed.
        return true;
    }

    /**
     * Returns false without adding anything if the activity, ad view or container is missing.
     */
    private boolean showAd() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return false;
        }
        final View ad = adProvider.getAdView(activity);
        if (ad == null) {
            return false;
        }
        container = activity.findViewById(containerId);
        if (container == null) {
            return false;
        }
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Starts transparent and shifted right by the container width, then fades in and slides
        // into place over 200 ms.
        ad.setAlpha(0);
        ad.setTranslationX(container.getWidth());
        ad.animate().setDuration(200L).alpha(1).start();
        ad.animate().setDuration(200L).translationX(0).start();

        container.bringToFront();
        return true;
    }

    public void releaseAd() {
        Activity activity = activityRef.get();
        if (activity != null) {
            adProvider.release(activity);
        }
    }

    public void resetCountdown() {
        remainingCount = initialInterval;
    }

    /**
     * With initial 3 and reset 5, the third tick shows the ad and sets the count to 5. If the
     * callback refuses or showAd fails, the count stays at zero or below, so every later tick
     * tries again.
     */
    public void countdownTick() {
        remainingCount--;
        if (remainingCount <= 0) {
            if (shouldDisplayAd2() && showAd()) {
                remainingCount = resetInterval;
            }
        }
    }

    @Override
    public void onUserDeleted(int remainingCandidateCount) {
        countdownTick();
    }
}
