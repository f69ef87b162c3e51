package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Plays an animation on a list (its callback's, or a short fade-in) and reports its start and
 * end; with animations off, the end is reported at once.
 */
public final class ListAnimationHelper {

    private static final long FADE_MS = 300;

    private ListAnimationHelper() {
    }

    public interface AnimationCallback {
        void onAnimationStart();

        void onAnimationEnd();

        /** The animation to play, or null for the default fade-in. */
        Animation getAnimation();

        boolean isAnimationEnabled();
    }

    public static void animate(View list, final AnimationCallback callback) {
        if (list == null || !callback.isAnimationEnabled()) {
            callback.onAnimationEnd();
            return;
        }
        Animation animation = callback.getAnimation();
        if (animation == null) {
            animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(FADE_MS);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                callback.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animation a) {
                callback.onAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        list.startAnimation(animation);
    }
}
