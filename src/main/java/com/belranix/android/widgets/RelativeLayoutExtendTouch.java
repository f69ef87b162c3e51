package com.belranix.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.belranix.android.smallwidgets.R;

/**
 * A RelativeLayout whose children can be touched a little outside their bounds: a touch within the
 * extension (ExtendTouchArea attributes: all sides, or each side) of a child goes to that child.
 */
public class RelativeLayoutExtendTouch extends RelativeLayout {

    private final Rect extension = new Rect();
    private final Rect hit = new Rect();

    public RelativeLayoutExtendTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExtendTouchArea);
        int all = a.getDimensionPixelSize(R.styleable.ExtendTouchArea_extendAll, 0);
        extension.left = a.getDimensionPixelSize(R.styleable.ExtendTouchArea_extendLeft, all);
        extension.top = a.getDimensionPixelSize(R.styleable.ExtendTouchArea_extendUp, all);
        extension.right = a.getDimensionPixelSize(R.styleable.ExtendTouchArea_extendRight, all);
        extension.bottom = a.getDimensionPixelSize(R.styleable.ExtendTouchArea_extendDown, all);
        a.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        if (handled || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return handled;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() != VISIBLE || !child.isClickable()) {
                continue;
            }
            hit.set(child.getLeft() - extension.left, child.getTop() - extension.top,
                    child.getRight() + extension.right, child.getBottom() + extension.bottom);
            if (hit.contains(x, y)) {
                return child.performClick();
            }
        }
        return false;
    }
}
