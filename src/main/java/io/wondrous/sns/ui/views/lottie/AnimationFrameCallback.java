/*
 * Reports to the implementer when a frame marker, given as a LabelRange, starts or ends on a
 * LottieAnimationView, along with a float value.
 */
package io.wondrous.sns.ui.views.lottie;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import unnamed.LabelRange;

public interface AnimationFrameCallback {
    void onFrameMarkerEnd(@NonNull LottieAnimationView lottieAnimationView, @NonNull LabelRange labelRange, float f);

    void onFrameMarkerStart(@NonNull LottieAnimationView lottieAnimationView, @NonNull LabelRange labelRange, float f);
}
