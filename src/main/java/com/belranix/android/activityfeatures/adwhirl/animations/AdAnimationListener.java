/*
 * Receives the start and the end of an ad animation, with no arguments.
 */
package com.belranix.android.activityfeatures.adwhirl.animations;

public interface AdAnimationListener {
    public void onAdAnimationStarted();

    public void onAdAnimationEnded();
}
