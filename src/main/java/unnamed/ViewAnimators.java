package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Animators that take a view to a visibility by fading it (ViewAnimations).
 */
public final class ViewAnimators {

    private ViewAnimators() {
    }

    public static Animator create(int visibility, View view, long durationMs) {
        return ViewAnimations.createVisibilityAnimator(visibility, view, durationMs);
    }

    public static Animator createVisibilityAnimator(int visibility, View view, long durationMs) {
        return ViewAnimations.createVisibilityAnimator(visibility, view, durationMs);
    }
}
