package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;

/** The pulse of the chat input's overflow button. */
public final class OverflowAnimations {

    private OverflowAnimations() {
    }

    /** Stops a running animation of {@code view} and drops it. */
    public static void clearAnimation(View view) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();
        }
        view.clearAnimation();
    }

    /** False when the user turned animations off (animator duration scale 0). */
    public static boolean isAnimationEnabled(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
    }

    /** An animation listener that only needs the end of the animation. */
    public abstract static class AnimationEndListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
