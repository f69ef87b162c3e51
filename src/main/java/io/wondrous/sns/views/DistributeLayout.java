/*
 * Spreads the children of a LinearLayout over its leftover space by rewriting their margins after
 * the normal measure. Horizontally, free width is shared among visible children as equal left and
 * right margins. Vertically, free height is split into one slot more than there are children and
 * given to each visible child as its top margin. The margins are written after super.onMeasure has
 * run, so they shape the layout and measure passes that follow, not the sizes just measured.
 */
package io.wondrous.sns.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Layout that distributes children equally.
 */
public class DistributeLayout extends LinearLayout {

    public DistributeLayout(final Context context) {
        super(context);
    }

    public DistributeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 0) {
            return;
        }
        final int orientation = getOrientation();
        if (orientation == HORIZONTAL) {
            // Example: 400 px of content width and three visible children 100 px wide leave 100,
            // divided by 3 gives 33, halved gives 16 px on each side of every child.
            int extraSpace = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());
            final int count = getChildCount();
            int goodCount = 0;
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE) {
                    goodCount++;
                    final int max = getChildAt(i).getMeasuredWidth();
                    extraSpace -= max;
                }
            }
            // With no visible child there is nothing to divide by, so margins are left as they
            // were.
            if (goodCount == 0) {
                return;
            }
            extraSpace /= goodCount;
            extraSpace /= 2;
            final int N = getChildCount();
            // This loop sets margins on every child, hidden ones included.
            for (int i = 0; i < N; i++) {
                final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getChildAt(i).getLayoutParams();
                lp.leftMargin = extraSpace;
                lp.rightMargin = extraSpace;
            }
        } else {
            // Heights of all children are subtracted and all children are counted in the divisor:
            // 500 px with two 100 px children leaves 300, over 3 slots gives a top margin of 100
            // each. If the children overflow, the margins come out negative.
            int extraSpace = getMeasuredHeight() - (getPaddingTop() + getPaddingBottom());
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final int h = getChildAt(i).getMeasuredHeight();
                extraSpace -= h;
            }
            extraSpace /= getChildCount() + 1;
            final int N = getChildCount();
            for (int i = 0; i < N; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE) {
                    final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                    lp.topMargin = extraSpace;
                }
            }
        }
    }
}
