/*
 * Reports the events of one SnsAnimationPlayerView for a given AnimationMedia: marker start and
 * end, media start, end, cancel and failure. In AnimationsDisplayManager, a private wrapper
 * implements it, forwards these events to the current request's AnimationMediaCallbacks and uses
 * end, cancel and failure to move its queue along.
 */
package io.wondrous.sns.ui.views.lottie;

import androidx.annotation.NonNull;

import io.wondrous.sns.ui.views.anim.SnsAnimationPlayerView;

import unnamed.LabelRange;

public interface AnimationViewCallbacks {
    void onAnimationMarkerEnd(@NonNull SnsAnimationPlayerView<?> snsAnimationPlayerView, @NonNull AnimationMedia animationMedia, @NonNull LabelRange labelRange, float f);

    void onAnimationMarkerStart(@NonNull SnsAnimationPlayerView<?> snsAnimationPlayerView, @NonNull AnimationMedia animationMedia, @NonNull LabelRange labelRange, float f);

    void onAnimationMediaCancel(@NonNull SnsAnimationPlayerView<?> snsAnimationPlayerView, @NonNull AnimationMedia animationMedia);

    void onAnimationMediaEnd(@NonNull SnsAnimationPlayerView<?> snsAnimationPlayerView, @NonNull AnimationMedia animationMedia);

    void onAnimationMediaFail(@NonNull SnsAnimationPlayerView<?> snsAnimationPlayerView, @NonNull AnimationMedia animationMedia, @NonNull Throwable th);

    void onAnimationMediaStart(@NonNull SnsAnimationPlayerView<?> snsAnimationPlayerView, @NonNull AnimationMedia animationMedia);
}
