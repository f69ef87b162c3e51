package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.View;

/**
 * Animators that show or hide a view by fading it, and whether the device has animations on.
 */
public final class ViewAnimations {

    private ViewAnimations() {
    }

    /** False when the user turned animations off (animator duration scale 0). */
    public static boolean areAnimationsEnabled(Context context) {
        float scale = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
        return scale != 0f;
    }

    /**
     * Fades the view in (to VISIBLE) or out (to the given INVISIBLE or GONE, set at the end). The
     * animator is not started.
     */
    public static Animator createFadeAnimator(final int visibility, final View view, long durationMs) {
        final boolean show = visibility == View.VISIBLE;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, show ? 0f : view.getAlpha(), show ? 1f : 0f);
        animator.setDuration(durationMs);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (show) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    view.setVisibility(visibility);
                    view.setAlpha(1f);
                }
            }
        });
        return animator;
    }

    public static Animator createVisibilityAnimator(int visibility, View view, long durationMs) {
        return createFadeAnimator(visibility, view, durationMs);
    }

    public static Animator animateVisibility(int visibility, View view, long durationMs) {
        return createFadeAnimator(visibility, view, durationMs);
    }

    /** The platform's animation duration in ms: 0 short, 1 medium, anything else long. */
    public static int animationDuration(Resources resources, int length) {
        int id;
        if (length == 0) {
            id = android.R.integer.config_shortAnimTime;
        } else if (length == 1) {
            id = android.R.integer.config_mediumAnimTime;
        } else {
            id = android.R.integer.config_longAnimTime;
        }
        return resources.getInteger(id);
    }
}
