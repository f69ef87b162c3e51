/*
 * A view pager that draws a foreground drawable through a delegate and sizes its height to the
 * tallest child when the height is not fixed. It treats a touch as unhandled when the pager is
 * disabled or when the superclass throws an illegal argument exception. The delegate is created
 * once in init, and the overrides forward the draw, drawable state, layout, size and touch
 * callbacks to it.
 */
package com.meetme.util.android.fragments.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selvetor.widget.ForegroundDelegate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.NullChecks;

public class TabsViewPager extends ViewPager {

    /**
     * Null until init runs after the superclass constructor, so each override that uses it checks
     * for null and falls back to the superclass, to 0, or to doing nothing.
     */
    private ForegroundDelegate foregroundDelegate;
    private List items = new ArrayList<>();

    public TabsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        if( foregroundDelegate == null ) {
            foregroundDelegate = new ForegroundDelegate(this);
            foregroundDelegate.loadAttributes(context, attrs, defStyle);
        }
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);

        if( foregroundDelegate != null ) {
            // Shifting by the horizontal scroll keeps the foreground over the visible page rather
            // than over the first one. Restoring to the saved count removes the shift for later
            // drawing.
            int suspendId = canvas.save();
            canvas.translate(getScrollX(), 0);
            foregroundDelegate.draw(canvas);
            canvas.restoreToCount(suspendId);
        }
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if( foregroundDelegate != null ) {
            foregroundDelegate.drawableStateChanged();
        }
    }

    public Drawable getForeground() {
        if( foregroundDelegate != null ) {
            return foregroundDelegate.getForegroundDrawable();
        } else {
            return super.getForeground();
        }
    }

    public int getForegroundGravity() {
        if( foregroundDelegate != null ) {
            return foregroundDelegate.getGravity();
        } else {
            return 0;
        }
    }

    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if( foregroundDelegate != null ) {
            foregroundDelegate.jumpToCurrentState();
        }
    }

    /**
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        for (Object item : items) {
            NullChecks.checkNull(item);
            throw null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            NullChecks.checkNull(it.next());
            throw null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if( !isEnabled() ) {
            return false;
        }

        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if( foregroundDelegate != null ) {
            foregroundDelegate.requestBoundsUpdate(changed);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Only an unspecified or at-most height is wrapped; an exact height is passed through
        // unchanged.
        if( mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);

            // Wrap the height to the tallest child
            int max = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured with the pager's width spec and no height limit, so its
                // natural height is found. With children of 120 and 300 pixels the final height
                // spec is exactly 300, and with no children it is exactly 0.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if( h > max ) {
                    max = h;
                }
            }

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
        }

        // Second pass uses the derived exact height when wrapping, or the original spec otherwise.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if( foregroundDelegate != null ) {
            foregroundDelegate.invalidateBounds();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if( foregroundDelegate != null ) {
            // The hotspot moves before the enabled check, so the foreground hotspot tracks touches
            // even while the pager is disabled.
            foregroundDelegate.updateHotspot(ev);
        }

        if( !isEnabled() ) {
            return false;
        }

        // As in onInterceptTouchEvent, an illegal argument exception from the superclass is
        // reported as an unhandled event instead of propagating.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }

    public void setForeground(Drawable foregroundDrawable) {
        if (foregroundDelegate != null) {
            foregroundDelegate.setForegroundDrawable(foregroundDrawable);
        }
    }

    public void setForegroundGravity(int foregroundGravity) {
        if (foregroundDelegate != null) {
            foregroundDelegate.setGravity(foregroundGravity);
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Claiming the foreground drawable lets its invalidations and animation callbacks reach
        // this view.
        return super.verifyDrawable(who) || (foregroundDelegate != null && foregroundDelegate.isForegroundDrawable(who));
    }
}
