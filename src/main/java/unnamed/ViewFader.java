package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Fades a view in (to VISIBLE) or out (to GONE or INVISIBLE): the animator, to start or combine.
 */
public final class ViewFader {

    private ViewFader() {
    }

    public static Animator fade(int visibility, View view, long durationMs) {
        return ViewAnimations.createFadeAnimator(visibility, view, durationMs);
    }
}
