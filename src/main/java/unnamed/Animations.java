package unnamed;

import android.view.animation.Animation;

/**
 * Animation listeners that do nothing until a subclass overrides the events it wants.
 */
public final class Animations {

    private Animations() {
    }

    public static class AnimationListenerAdapter implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public static class SimpleAnimationListener extends AnimationListenerAdapter {
    }
}
