/*
 * A ViewPager whose swiping can be turned off, through the canSwipe attribute or setCanSwipe. When
 * swiping is off, touch interception and touch handling return false without reaching ViewPager.
 * canScroll also treats a nested DisableableViewPager with swiping off as unable to scroll. An
 * IllegalArgumentException thrown by ViewPager's touch handling is swallowed and reported as an
 * unconsumed event.
 */
package com.selvetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class DisableableViewPager extends ViewPager {

    @SuppressWarnings("unused")
    private static final String TAG = "DisableableViewPager";

    private boolean mCanSwipe = true;

    public DisableableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.DisableableViewPager);
        mCanSwipe = a.getBoolean(R.styleable.DisableableViewPager_canSwipe, true);
        a.recycle();
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // For a nested pager with swiping off, this returns false no matter what ViewPager would
        // decide, so that child is treated as unable to scroll.
        if (v instanceof DisableableViewPager) {
            boolean canSwipe = ((DisableableViewPager) v).getCanSwipe();
            return canSwipe && super.canScroll(v, checkV, dx, x, y);
        }

        return super.canScroll(v, checkV, dx, x, y);
    }

    public boolean getCanSwipe() {
        return mCanSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // The && short-circuits, so while swiping is off ViewPager never sees the event and
            // cannot start a drag.
            return mCanSwipe && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {}
        // Ignore
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Same gating as interception: while swiping is off, every touch event returns false
            // and ViewPager never sees it.
            return mCanSwipe && super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {}

        // Ignore
        return false;
    }

    public void setCanSwipe(boolean canSwipe) {
        mCanSwipe = canSwipe;
    }

    /**
     * Replaces ViewPager's private mScroller field by reflection. It returns true once the field
     * is set, and false if any exception occurs, such as the field being missing or inaccessible.
     */
    public boolean setScroller(@NonNull Scroller scroller) {

        Field scrollerField;
        try {
            scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);
            return true;
        } catch (Exception e) {
            return false;
            // Broken or unsupported
        }
    }
}
