/*
 * Extends ViewPager with a foreground drawable, height that wraps the tallest page, touch handling
 * that tolerates IllegalArgumentException, and its own list of attach listeners. Foreground work
 * is handed to a ForegroundDelegate created once in init. Drawing, drawable-state changes, layout,
 * size changes and touch hotspots are each forwarded to the delegate when it exists. Attach and
 * detach callbacks go to the listeners stored here after the base class has handled the event. A
 * disabled pager neither intercepts nor consumes touches.
 */
package io.wondrous.sns.util.fragments.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.selvetor.widget.ForegroundDelegate;

import java.util.ArrayList;
import java.util.List;

public class TabsViewPager extends ViewPager {

    /**
     * Null until init runs after the ViewPager constructor; the null checks in the overrides cover
     * any of them being called by the base constructor before then.
     */
    private ForegroundDelegate mForegroundDelegate;

    /**
     * The nested listener type makes the add and remove methods overloads rather than overrides of
     * View's own methods. Listeners added here are notified only by the attach and detach
     * overrides below, and duplicates are kept.
     */
    private List<OnAttachStateChangeListener> mListeners = new ArrayList<>();

    public TabsViewPager(@NonNull Context context) {
        super(context);

        init(context, null, 0);
    }

    public TabsViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Creates the delegate once and reads its foreground attributes from the same attrs and
        // default style the view was built with.
        if (mForegroundDelegate == null) {
            mForegroundDelegate = new ForegroundDelegate(this);
            mForegroundDelegate.loadAttributes(context, attrs, defStyleAttr);
        }
    }

    public void addOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        ForegroundDelegate f = mForegroundDelegate;
        if (f != null) {
            // The canvas is in scrolled coordinates, so shifting it by scrollX keeps the
            // foreground over the visible page. On the third page of a 1080px pager with no
            // margin, scrollX is 2160 and the foreground lands on that page rather than the first.
            int i = canvas.save();
            canvas.translate(getScrollX(), 0);
            f.draw(canvas);
            // Restores the save count taken above so the shift does not leak into later drawing.
            canvas.restoreToCount(i);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (mForegroundDelegate != null) {
            mForegroundDelegate.drawableStateChanged();
        }
    }

    @Override
    public Drawable getForeground() {
        if (mForegroundDelegate != null) {
            return mForegroundDelegate.getForegroundDrawable();
        }
        return super.getForeground();
    }

    @Override
    public int getForegroundGravity() {
        if (mForegroundDelegate != null) {
            return mForegroundDelegate.getGravity();
        }
        // Without a delegate the answer is NO_GRAVITY, not the base class value.
        return Gravity.NO_GRAVITY;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mForegroundDelegate != null) {
            mForegroundDelegate.jumpToCurrentState();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        for (OnAttachStateChangeListener listener : mListeners) {
            listener.onViewAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        for (OnAttachStateChangeListener listener : mListeners) {
            listener.onViewDetachedFromWindow(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isEnabled()) {
            // An IllegalArgumentException thrown by the base handling is caught and reported as
            // "not intercepted" instead of crashing.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mForegroundDelegate != null) {
            mForegroundDelegate.requestBoundsUpdate(changed);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Only when the height is not EXACTLY: the first super.onMeasure lets the pager add its
        // page children. Each child is then measured with the pager's width spec and an unbounded
        // height, and the pager is remeasured at the tallest child's height. Children of 200, 350
        // and 300px give an exact 350px; with no children the height becomes 0.
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            int maxChildHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                final int childHeight = child.getMeasuredHeight();
                if (childHeight > maxChildHeight) {
                    maxChildHeight = childHeight;
                }
            }

            // Measure with the largest child height
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mForegroundDelegate != null) {
            mForegroundDelegate.invalidateBounds();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mForegroundDelegate != null) {
            // The hotspot is updated before the enabled check, so the foreground follows the
            // finger even on a disabled pager.
            mForegroundDelegate.updateHotspot(event);
        }

        if (isEnabled()) {
            try {
                return super.onTouchEvent(event);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return false;
    }

    public void removeOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void setForeground(Drawable drawable) {
        if (mForegroundDelegate != null) {
            mForegroundDelegate.setForegroundDrawable(drawable);
        }
    }

    @Override
    public void setForegroundGravity(int gravity) {
        if (mForegroundDelegate != null) {
            mForegroundDelegate.setGravity(gravity);
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Accepting the foreground drawable here lets its invalidations and animations redraw this
        // view.
        return super.verifyDrawable(who) || (mForegroundDelegate != null && mForegroundDelegate.isForegroundDrawable(who));
    }

    /********************************************************************************
     ** Interfaces (public)
     *******************************************************************************/
    public interface OnAttachStateChangeListener {
        /**
         * Called after the base onAttachedToWindow, with this pager as the view.
         */
        void onViewAttachedToWindow(View view);
        /**
         * Called after the base onDetachedFromWindow, with this pager as the view.
         */
        void onViewDetachedFromWindow(View view);
    }
    /********************************************************************************
     ** End Interfaces (public)
     *******************************************************************************/
}
