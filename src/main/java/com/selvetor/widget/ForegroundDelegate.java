/*
 * Keeps a foreground drawable for a host View that forwards its own calls here. loadAttributes
 * reads gravity, the drawable and the inside-padding flag from styled attributes.
 * setForegroundDrawable attaches the drawable with the view as its callback, and draw positions it
 * with Gravity.apply within the view before drawing it. Bounds are recomputed lazily:
 * invalidateBounds or requestBoundsUpdate(true) sets a flag that the next draw consumes. State
 * changes, jumpToCurrentState and touch-down hotspots are passed to the drawable only when one is
 * set.
 */
package com.selvetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;

/**
 * Little helper for use with a {@code View} that wants to include support for a foreground drawable
 * layer in its draw method.
 */
public class ForegroundDelegate {

    private final View view;
    /**
     * Both rects are reused on every bounds update, so no Rect is allocated during draw.
     */
    private final Rect contentBounds = new Rect();
    private final Rect foregroundBounds = new Rect();
    private Drawable foregroundDrawable;
    /**
     * With Gravity.FILL the drawable is stretched over the whole content rect, whatever its
     * intrinsic size.
     */
    private int gravity = Gravity.FILL;

    /**
     * When this is true, bounds span the full view from 0,0 to w,h. When false, they are inset by
     * the view's padding.
     */
    protected boolean insidePadding = true;
    /**
     * Starts false, so the drawable keeps its existing bounds until invalidateBounds or
     * requestBoundsUpdate(true) is called.
     */
    boolean boundsInvalid = false;

    public ForegroundDelegate(View view) {
        this.view = view;
    }

    public void draw(Canvas canvas) {
        if (foregroundDrawable != null) {
            Drawable foreground = foregroundDrawable;
            if (boundsInvalid) {
                boundsInvalid = false;
                final Rect selfBounds = contentBounds;
                final Rect overlayBounds = foregroundBounds;

                // Sizes come from the layout position; for example, left 10 and right 110 give w
                // 100.
                final int w = view.getRight() - view.getLeft();
                final int h = view.getBottom() - view.getTop();

                if (insidePadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(view.getPaddingLeft(), view.getPaddingTop(),
                            w - view.getPaddingRight(), h - view.getPaddingBottom());
                }

                // For example, gravity CENTER with a 20x20 drawable in a 0,0,100,100 rect gives
                // overlay bounds of 40,40,60,60, while FILL makes them equal the content rect.
                Gravity.apply(gravity, foreground.getIntrinsicWidth(),
                        foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }
            foreground.draw(canvas);
        }
    }

    public void drawableStateChanged() {
        if (foregroundDrawable != null && foregroundDrawable.isStateful()) {
            foregroundDrawable.setState(view.getDrawableState());
        }
    }

    @Nullable
    public Drawable getForegroundDrawable() {
        return foregroundDrawable;
    }

    public int getGravity() {
        return gravity;
    }

    public void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ForegroundWidget, defStyleAttr, 0);
        // The current gravity is kept when the attribute is absent. It is stored directly, without
        // the START/TOP normalization that setGravity performs.
        gravity = a.getInt(R.styleable.ForegroundWidget_fvdForegroundGravity, gravity);
        Drawable d = a.getDrawable(R.styleable.ForegroundWidget_fvdForeground);
        if (d != null) {
            setForegroundDrawable(d);
        }
        // This flag is read after the drawable is set, and its default is true.
        insidePadding = a.getBoolean(
                R.styleable.ForegroundWidget_fvdForegroundInsidePadding, true);
        a.recycle();
    }

    public void jumpToCurrentState() {
        if (foregroundDrawable != null) {
            foregroundDrawable.jumpToCurrentState();
        }
    }

    public void requestBoundsUpdate(boolean changed) {
        if (changed) {
            invalidateBounds();
        }
    }

    public void invalidateBounds() {
        boundsInvalid = true;
    }

    public void updateHotspot(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (foregroundDrawable != null) {
                foregroundDrawable.setHotspot(event.getX(), event.getY());
            }
        }
    }

    public void setForegroundDrawable(@Nullable Drawable foregroundDrawable) {
        // The comparison is by identity, so setting the same drawable again does nothing,
        // including no relayout.
        if (this.foregroundDrawable != foregroundDrawable) {
            if (this.foregroundDrawable != null) {
                // The old drawable is detached and unscheduled so it no longer invalidates or
                // animates this view.
                this.foregroundDrawable.setCallback(null);
                view.unscheduleDrawable(this.foregroundDrawable);
            }

            this.foregroundDrawable = foregroundDrawable;

            if (foregroundDrawable != null) {
                // Clearing willNotDraw makes the view's draw pass run, so the foreground can be
                // painted.
                view.setWillNotDraw(false);
                foregroundDrawable.setCallback(view);
                if (foregroundDrawable.isStateful()) {
                    foregroundDrawable.setState(view.getDrawableState());
                }
                if (gravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    foregroundDrawable.getPadding(padding);
                }
            } else {
                view.setWillNotDraw(true);
            }
            // The view is relaid out and redrawn after any change of drawable, including a change
            // to null.
            view.requestLayout();
            view.invalidate();
        }
    }

    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            // The comparison above uses the raw value. A value missing horizontal gravity gets
            // START, and one missing vertical gravity gets TOP; for example, CENTER_VERTICAL alone
            // becomes CENTER_VERTICAL | START.
            if ((gravity & GravityCompat.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= GravityCompat.START;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }

            this.gravity = gravity;

            if (this.gravity == Gravity.FILL && foregroundDrawable != null) {
                Rect padding = new Rect();
                foregroundDrawable.getPadding(padding);
            }

            // Only a layout is requested here, and boundsInvalid is left as it is.
            view.requestLayout();
        }
    }

    /**
     * This is an identity check against the current drawable and is false for any other instance,
     * including an equal copy.
     */
    public boolean isForegroundDrawable(@NonNull Drawable who) {
        return who == foregroundDrawable;
    }
}
