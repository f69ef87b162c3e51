/*
 * Horizontal scroll view whose scrollTo and scrollBy move the content only while
 * setScrollAllowed(true) is in effect. Touch handling goes through dispatchTouchEvent, which
 * stores the latest raw pointer coordinates, decides for each action whether to forward it to the
 * default handling, and on up or cancel clears the tracking fields through resetTouchState.
 * setStartData records the start point, scroll offset and time of a gesture for the swipe checks.
 * The view returns false from both onTouchEvent and onInterceptTouchEvent, and it consumes every
 * trackball event.
 */
package com.belranix.android.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import unnamed.Contract;

public class BelranixHorizontalScrollView extends HorizontalScrollView {

    private final int minSwipeDistance = 10;
    private final int maxSwipeDistance = 100;
    /**
     * Set to 35 in init; it is protected so subclasses can read or change it.
     */
    protected int swipeThreshold;

    private float startX = 0;
    private float currentX = 0;
    private float startY = 0;
    private float currentY = 0;
    private float previousX = 0;
    private boolean locked = false;
    private boolean wasHandled = false;

    private int startScrollX = 0;

    private boolean scrollAllowed = false;
    private boolean isTracking = false;

    /**
     * The value -1 marks the slop as not yet computed; getTouchSlop replaces any negative value
     * with 0.
     */
    private int touchSlopValue = -1;

    /**
     * Stays at -1 until setStartData first runs.
     */
    private long startTime = -1;

    public BelranixHorizontalScrollView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        init(context);
    }

    /**
     * Compares the absolute travel on each axis from the start point. With slop 0, start (0,0) and
     * current (30,10), 10 + 0 < 30 gives true; current (30,40) gives false.
     */
    private boolean isHorizontalSwipe(float startX, float startY, float currentX, float currentY) {
        // movement below the touch slop is not expected here
        if (Math.abs(currentX - startX) < getTouchSlop(getContext())) {
            throw null;
        }
        // horizontal movement has to clearly exceed the vertical one
        return Math.abs(currentY - startY) + getTouchSlop(getContext()) < Math.abs(currentX - startX);
    }

    /**
     * Caches the result in touchSlopValue: the first call turns the initial -1 into 0, and later
     * calls return that cached 0. The context argument is not read.
     */
    public int getTouchSlop(Context context) {
        if (touchSlopValue < 0) {
            touchSlopValue = 0;
        }
        return touchSlopValue;
    }

    /**
     * Passes touch events on to the default handling unless a swipe
     * was completed or the view is locked.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // getAction() is compared as a whole value, so multi-touch actions that carry a pointer
        // index, such as a second finger going down, fall into the default branch.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // While locked, the gesture counts as a swipe without being checked, so this event
                // is not forwarded.
                boolean wasSwipe = locked ? true : checkSwipe(ev, startX, startY, startTime);

                // resetTouchState also clears locked, so the check below depends only on wasSwipe.
                resetTouchState();
                if (!locked && !wasSwipe) {
                    return super.dispatchTouchEvent(ev);
                }
                return false;

            // ACTION_DOWN has no break and runs the move handling too, so a new touch also updates
            // the current coordinates.
            case MotionEvent.ACTION_DOWN:

            case MotionEvent.ACTION_MOVE:
                // Keeps the raw X from the previous event before currentX is overwritten; raw
                // coordinates are relative to the screen, not the view.
                previousX = currentX;
                currentX = ev.getRawX();
                currentY = ev.getRawY();


                // Resetting also clears locked, so the checks below then treat this event as
                // unlocked.
                if (locked) {
                    resetTouchState();
                }

                if (!locked && !wasHandled) {
                    isHorizontalSwipe(startX, startY, currentX, currentY);
                }

                if (!locked) {
                    return super.dispatchTouchEvent(ev);
                }
                return false;
            case MotionEvent.ACTION_OUTSIDE:
            default:
                if (!locked) {
                    return super.dispatchTouchEvent(ev);
                }
                return false;
        }
    }

    /**
     * Zeroes the coordinates and flags but not startTime, which keeps its last value until
     * setStartData runs again.
     */
    public void resetTouchState() {
        previousX = 0;
        startX = 0;
        startY = 0;
        startScrollX = 0;
        currentX = 0;
        currentY = 0;
        locked = false;
        wasHandled = false;
        isTracking = false;
    }

    public boolean checkSwipe(MotionEvent ev, float startX, float startY, long startTime) {
        throw null;
    }

    /**
     * Called from the only constructor: it sets the swipe threshold and turns off both fading
     * edges.
     */
    void init(Context context) {
        swipeThreshold = 35;
        setHorizontalFadingEdgeEnabled(false);
        setVerticalFadingEdgeEnabled(false);
    }

    public boolean getIsScrollAllowed() {
        return scrollAllowed;
    }

    public void setScrollAllowed(boolean isAllowed) {
        this.scrollAllowed = isAllowed;
    }

    /**
     * Scroll requests that come through this method are dropped while scrollAllowed is false, and
     * it starts as false.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (getIsScrollAllowed())
            super.scrollTo(x, y);
    }

    @Override
    public void scrollBy(int x, int y) {
        if (getIsScrollAllowed())
            super.scrollBy(x, y);
    }

    public void setOnSlideListener(Contract listener) {
    }

    /**
     * Returning true reports focus as handled without passing it on to any child.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction,
                                                  Rect previouslyFocusedRect) {
        return true;
    }


    /**
     * Returning false means the scroll view never consumes a touch here, so its built-in drag
     * scrolling does not run.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Trackball events are reported as handled and go no further.
     */
    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Never intercepts, so every touch stays with the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Records the gesture start in raw screen coordinates, together with the current scroll offset
     * and the wall-clock time. It has to run again after each resetTouchState, because the reset
     * zeroes the start coordinates.
     */
    public void setStartData(MotionEvent ev) {
        startX = ev.getRawX();
        startY = ev.getRawY();
        startScrollX = getScrollX();
        startTime = System.currentTimeMillis();
    }
}
