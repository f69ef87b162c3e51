/*
 * Swipe-to-refresh layout that stops intercepting a gesture once its horizontal travel from the
 * down point exceeds the system touch slop. A sideways drag therefore stays with the children and
 * does not become a pull to refresh.
 */
package com.belranix.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeToRefreshWithSlop extends SwipeRefreshLayout {

    private float lastX;
    private int touchSlop;

    public SwipeToRefreshWithSlop(Context context, AttributeSet attrs) {
        super(context, attrs);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Touch slop in pixels, scaled for this device's density and read once.
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the down X, in view coordinates, as the reference point for the move
                // checks.
                lastX = MotionEvent.obtain(e).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = e.getX();
                final float xDiff = Math.abs(x - lastX);

                // With a slop of 8 px, a move 10 px sideways returns false and the children keep
                // the gesture; a 5 px move falls through to the normal pull detection.
                if (xDiff > touchSlop) {
                    return false;
                }
        }

        // Other actions, and moves within the slop, use the standard refresh interception.
        return super.onInterceptTouchEvent(e);
    }
}
