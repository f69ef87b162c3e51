/*
 * Lets a caller follow one queued animation through being queued, started, ended or failed, and
 * through its frame markers. Every method is an empty default, so implementers override only the
 * events they need.
 */
package io.wondrous.sns.ui.views.lottie;

import androidx.annotation.NonNull;

import unnamed.LabelRange;

public interface AnimationMediaCallbacks {
    default void onAnimationEnded(@NonNull AnimationMedia animationMedia, boolean z) { }

    default void onAnimationFailed(@NonNull AnimationMedia animationMedia, Throwable th) { }

    default void onAnimationQueued(@NonNull AnimationMedia animationMedia) { }

    default void onAnimationStarted(@NonNull AnimationMedia animationMedia) { }

    default void onFrameMarkerEnd(@NonNull AnimationMedia animationMedia, @NonNull LabelRange labelRange, float f) { }

    default void onFrameMarkerStart(@NonNull AnimationMedia animationMedia, @NonNull LabelRange labelRange, float f) { }
}
