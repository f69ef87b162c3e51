package io.wondrous.sns.ui.views.lottie;

/**
 * Told by an {@link AnimationsDisplayManager} when it is idle and no animation is left in its
 * queue.
 */
public interface OnAnimationsQueueEmptyListener {

    void onAnimationsQueueEmpty();
}
