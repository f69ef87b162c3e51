package com.belranix.android.utils;

import android.animation.Animator;
import android.view.View;

/**
 * Fading views in and out.
 */
public class AnimationHelper {

    /** An animator listener whose callbacks do nothing; override the ones needed. */
    public static class SimpleAnimationListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /** Makes the view visible and fades it in over durationMs. */
    public static void show(View view, long durationMs) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(durationMs).setListener(null);
    }

    /** Fades the view out over durationMs, then hides it (GONE). */
    public static void hide(final View view, long durationMs) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(durationMs).setListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        });
    }
}
