/*
 * Entry points for animating items inserted into a ListView. Each overload fills in defaults and
 * ends by building an InsertionAnimator and starting it at once. The callback interfaces describe
 * what an animator works with: the animation to run, the step that changes the items, whether to
 * animate with other views, and an end notification. RemoveViewsCallback gives the same shape for
 * removal.
 */
package com.belranix.android.utils.views.list_animation;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

import java.util.List;

public class ListAnimationUtils {

    /**
     * Defaults: duration 300 and offset 0, passed on through the overload chain.
     */
    public static void animateInsertion(ListView listView, InsertionViewsCallback callback) {
        animateInsertionWithDuration(listView, callback, 300);
    }

    public static void animateInsertionWithDuration(ListView listView, InsertionViewsCallback callback, int duration) {
        animateInsertionWithDurationAndOffset(listView, callback, duration, 0);
    }

    /**
     * A new animator is built per call; how duration and offset are applied is decided inside
     * InsertionAnimator.
     */
    public static void animateInsertionWithDurationAndOffset(ListView listView, InsertionViewsCallback callback, int duration, int offset) {
        new InsertionAnimator(listView, callback, duration, offset).start();
    }

    /**
     * Shared end hook; both public callbacks redeclare onAnimationEnd with the same signature.
     */
    interface AnimationEndListener {
        void onAnimationEnd();
    }

    public interface InsertionViewsCallback extends AnimationEndListener {
        Animation getInsertionAnimation();

        void insertItems();

        boolean animateWithOthers();

        void onAnimationEnd();
    }

    public interface RemoveViewsCallback extends AnimationEndListener {
        Animation getRemovalAnimation();

        void removeViews(List<View> viewsToAnimate);

        void onAnimationEnd();
    }
}
