/*
 * Animates the first visible rows of a ListView after new items arrive, deferring the work with
 * post() so rows are counted after layout. The callback supplies a fresh Animation per row and
 * hears once at the start and once when the last row ends.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

/**
 * Animates rows that were just added at the top of a list: each of the first rows on screen plays
 * the callback's animation, one after the other when the callback asks for it.
 */
public final class ListItemAnimator {

    public interface Callback {

        void onAnimationStart();

        void onAnimationEnd();

        Animation createAnimation();

        boolean isStaggered();
    }

    private ListItemAnimator() {
    }

    public static void animateNewItems(ListView listView, Callback callback, int duration, int count) {
        if (listView == null || count <= 0) {
            return;
        }
        listView.post(() -> {
            // Rows off screen have no child view, so the count is capped by the children present;
            // e.g. count 5 with 3 children animates 3.
            int rows = Math.min(count, listView.getChildCount());
            // With no children, neither start nor end is reported.
            if (rows == 0) {
                return;
            }
            callback.onAnimationStart();
            for (int i = 0; i < rows; i++) {
                View row = listView.getChildAt(i);
                Animation animation = callback.createAnimation();
                animation.setDuration(duration);
                if (callback.isStaggered()) {
                    // Staggering delays row i by i durations: with duration 200, three rows start
                    // at 0, 200 and 400 ms.
                    animation.setStartOffset((long) i * duration);
                }
                // Only the last row gets a listener, so the end is reported once.
                if (i == rows - 1) {
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation a) {
                        }

                        @Override
                        public void onAnimationEnd(Animation a) {
                            callback.onAnimationEnd();
                        }

                        @Override
                        public void onAnimationRepeat(Animation a) {
                        }
                    });
                }
                row.startAnimation(animation);
            }
        });
    }
}
