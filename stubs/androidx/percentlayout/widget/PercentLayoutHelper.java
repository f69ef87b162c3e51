// Stand-in for androidx.percentlayout (androidx.percentlayout:percentlayout), which the registry does
// not serve: the per-child percentages of a percent layout, and how they size the child.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class PercentLayoutHelper {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private PercentLayoutHelper() {
    }

    /** Reads layout_widthPercent / layout_heightPercent ("60%") from the child's XML attributes. */
    public static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        PercentLayoutInfo info = new PercentLayoutInfo();
        if (attrs != null) {
            info.widthPercent = fraction(attrs.getAttributeValue(APP_NS, "layout_widthPercent"));
            info.heightPercent = fraction(attrs.getAttributeValue(APP_NS, "layout_heightPercent"));
        }
        return info;
    }

    private static float fraction(String value) {
        if (value == null) {
            return -1f;
        }
        String text = value.trim();
        try {
            if (text.endsWith("%")) {
                return Float.parseFloat(text.substring(0, text.length() - 1)) / 100f;
            }
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return -1f;
        }
    }

    public static class PercentLayoutInfo {
        /** Width as a fraction of the parent's width; negative means not set. */
        public float widthPercent = -1f;
        /** Height as a fraction of the parent's height; negative means not set. */
        public float heightPercent = -1f;

        private int preservedWidth = Integer.MIN_VALUE;
        private int preservedHeight = Integer.MIN_VALUE;

        /** Sets the child's size from the percentages, keeping the XML size to restore later. */
        public void fillLayoutParams(ViewGroup.LayoutParams params, int widthHint, int heightHint) {
            preservedWidth = params.width;
            preservedHeight = params.height;
            if (widthPercent >= 0) {
                params.width = Math.round(widthHint * widthPercent);
            }
            if (heightPercent >= 0) {
                params.height = Math.round(heightHint * heightPercent);
            }
        }

        public void restoreLayoutParams(ViewGroup.LayoutParams params) {
            if (preservedWidth != Integer.MIN_VALUE) {
                params.width = preservedWidth;
            }
            if (preservedHeight != Integer.MIN_VALUE) {
                params.height = preservedHeight;
            }
        }
    }
}
