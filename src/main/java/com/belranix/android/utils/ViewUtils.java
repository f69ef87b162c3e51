package com.belranix.android.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizing and placing views in code.
 */
public class ViewUtils {

    public enum Side {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /** Sets one margin of the view, in px; a view without margin params is left as it is. */
    public static void setMargin(View view, int px, Side side) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        switch (side) {
            case LEFT:
                params.leftMargin = px;
                break;
            case TOP:
                params.topMargin = px;
                break;
            case RIGHT:
                params.rightMargin = px;
                break;
            case BOTTOM:
                params.bottomMargin = px;
                break;
        }
        view.setLayoutParams(params);
    }

    /** Measures the view at its wanted size (unbounded), so getMeasuredWidth/Height are set. */
    public static void measureView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
    }
}
