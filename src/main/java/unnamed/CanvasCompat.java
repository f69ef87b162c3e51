/*
 * Wraps Canvas calls whose signature depends on the Android API level, picking the form at
 * runtime.
 */
package unnamed;

import android.graphics.Canvas;

/**
 * Canvas helpers for calls whose form depends on the API level.
 */
public class CanvasCompat {

    public interface CanvasPainter {
        public void paint(Canvas c);
    }

    public static int saveLayerAlphaCompat(Canvas c, float left, float top, float right, float bottom, int alpha) {
        // Above Lollipop the overload without flags is used; Lollipop and below pass
        // ALL_SAVE_FLAG.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP){
            return c.saveLayerAlpha(left, top , right , bottom , alpha);
        }
        else {
        	return c.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
        }
    }

    private CanvasCompat () {}
}
