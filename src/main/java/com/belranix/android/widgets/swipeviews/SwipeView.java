package com.belranix.android.widgets.swipeviews;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageScrollListener;

/**
 * A card that the user drags sideways (or up and down, when vertical): let go beyond a third of its
 * size it flies out, to the end side (swiped in) or the start side (swiped away); otherwise it comes
 * back. While dragged, the card follows the finger (when side float is on), its decorative
 * animations (a view property going from one value to another) follow the drag, and the scroll
 * listener hears how far it has gone.
 */
public class SwipeView extends FrameLayout {

    /** Milliseconds of the quick animations (a card coming back, the next card coming in). */
    public static final int FAST_ANIM = 200;

    public interface SwipeListener {

        void onSwipedAway(SwipeView view);

        void onSwipedIn(SwipeView view);

        void onSwipeStarted(SwipeView view);
    }

    private static class DecorativeAnimation {
        final String property;
        final float from;
        final float to;

        DecorativeAnimation(String property, float from, float to) {
            this.property = property;
            this.from = from;
            this.to = to;
        }
    }

    private final List<DecorativeAnimation> decorativeAnimations = new ArrayList<>();
    private SwipeListener swipedListener;
    private PageScrollListener scrollListener;
    private boolean swipingEnabled;
    private boolean sideFloatEnabled = true;
    private boolean vertical;
    private boolean centralPage = true;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeView(Context context) {
        super(context);
        setDefaultDecorativeAnimations(true);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultDecorativeAnimations(true);
    }

    /** With the defaults, a dragged card fades out; without, it only has the animations added. */
    public void setDefaultDecorativeAnimations(boolean enabled) {
        decorativeAnimations.clear();
        if (enabled) {
            decorativeAnimations.add(new DecorativeAnimation("alpha", 1.0F, 0.5F));
        }
    }

    public void addDecorativeAnimation(String property, float from, float to) {
        decorativeAnimations.add(new DecorativeAnimation(property, from, to));
    }

    public void setSwipedListener(SwipeListener listener) {
        this.swipedListener = listener;
    }

    public void setSwipeUpDownListener(PageScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setSwipingEnabled(boolean enabled) {
        this.swipingEnabled = enabled;
    }

    /** Whether the card moves with the finger while dragged. */
    public void setSideFloatEnabled(boolean enabled) {
        this.sideFloatEnabled = enabled;
    }

    /** Whether the card is swiped up and down rather than sideways. */
    public void updateVertical(boolean vertical) {
        this.vertical = vertical;
    }

    /** Only the card on top takes touches. */
    public void setIsCentralPage(boolean centralPage) {
        this.centralPage = centralPage;
    }

    /** Puts the card back in its place, animated over the given milliseconds (0 at once). */
    public void reset(int durationMillis) {
        dragging = false;
        animate().setDuration(durationMillis).translationX(0F).translationY(0F);
        applyDecorativeAnimations(0F);
    }

    /** The card goes out to the end side, as when swiped in. */
    public void swipeIn(boolean animate) {
        flyOut(true, animate);
    }

    /** The card goes out to the start side, as when swiped away. */
    public void swipeAway(boolean animate) {
        flyOut(false, animate);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipingEnabled && centralPage;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipingEnabled || !centralPage) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = true;
                    if (swipedListener != null) {
                        swipedListener.onSwipeStarted(this);
                    }
                }
                float delta = offset(event);
                if (sideFloatEnabled) {
                    if (vertical) {
                        setTranslationY(delta);
                    } else {
                        setTranslationX(delta);
                    }
                }
                float progress = Math.abs(delta) / size();
                applyDecorativeAnimations(Math.min(progress, 1F) * Math.signum(delta));
                if (scrollListener != null) {
                    scrollListener.onPageScrolled(progress, 1);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float released = offset(event);
                if (dragging && Math.abs(released) > size() / 3F) {
                    flyOut(released > 0, true);
                } else {
                    reset(FAST_ANIM);
                    if (scrollListener != null) {
                        scrollListener.onPageChanged(0);
                    }
                }
                dragging = false;
                return true;
            default:
                return false;
        }
    }

    private float offset(MotionEvent event) {
        return vertical ? event.getRawY() - downY : event.getRawX() - downX;
    }

    private float size() {
        int size = vertical ? getHeight() : getWidth();
        return size > 0 ? size : 1F;
    }

    private void applyDecorativeAnimations(float progress) {
        float amount = Math.abs(progress);
        for (DecorativeAnimation animation : decorativeAnimations) {
            float value = animation.from + (animation.to - animation.from) * amount;
            if ("rotation".equals(animation.property) && progress < 0) {
                value = -value;
            }
            ObjectAnimator.ofFloat(this, animation.property, value).setDuration(0).start();
        }
    }

    private void flyOut(boolean toEnd, boolean animate) {
        float distance = (toEnd ? 1 : -1) * size() * 1.5F;
        Runnable done = () -> {
            if (scrollListener != null) {
                scrollListener.onPageChanged(toEnd ? 1 : -1);
            }
            if (swipedListener != null) {
                if (toEnd) {
                    swipedListener.onSwipedIn(this);
                } else {
                    swipedListener.onSwipedAway(this);
                }
            }
        };
        if (animate) {
            (vertical ? animate().translationY(distance) : animate().translationX(distance)).setDuration(FAST_ANIM).withEndAction(done);
        } else {
            if (vertical) {
                setTranslationY(distance);
            } else {
                setTranslationX(distance);
            }
            done.run();
        }
    }
}
