/*
 * Measures a view against width and height limits, with AT_MOST or EXACTLY chosen for each axis.
 * It logs the measured size before and after the pass. Each public method fixes one pair of modes
 * and forwards to measureWithSpecs.
 */
package unnamed;

import android.view.View;

public class MeasureUtils {
    private static void measureWithSpecs(
            View view,
            int width,
            int height,
            int widthSpecMode,
            int heightSpecMode
    ) {
        // Shows the size left by the previous measure pass, before this one runs.
        SizeLogger.log("\tdesired (w,h)", view.getMeasuredWidth(), view.getMeasuredHeight());
        // A GONE view is measured as 0 by 0 whatever w and h are, so it takes no space.
        if (view.getVisibility() == View.GONE) {
            width = height = 0;
        }

        // For example, w = 300 with AT_MOST lets the view choose any width up to 300 px, while
        // EXACTLY forces 300.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, widthSpecMode);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, heightSpecMode);
        view.measure(widthSpec, heightSpec);
        SizeLogger.log("\tactual (w,h)", view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Practical equivalent to WRAP_CONTENT in xml
     */
    public static void measureAtMost(View v, int w, int h) {
        measureWithSpecs(v, w, h, View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST);
    }

    /**
     * Practical equivalent to WRAP_CONTENT x exact Integer in xml
     */
    public static void measureAtMostWidthExactHeight(View v, int w, int h) {
        measureWithSpecs(v, w, h, View.MeasureSpec.AT_MOST, View.MeasureSpec.EXACTLY);
    }

    /**
     * Practical equivalent to exact Integer x WRAP_CONTENT in xml
     */
    public static void measureExactWidthAtMostHeight(View v, int w, int h) {
        measureWithSpecs(v, w, h, View.MeasureSpec.EXACTLY, View.MeasureSpec.AT_MOST);
    }
}
