/*
 * Fills a rounded-rectangle path with the base class's paint, each corner with its own radius. The
 * path is rebuilt on every bounds change, and nothing is drawn before the first one.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

public class RoundRectDrawable extends BitmapDrawableBase {
    private final float radiusTopLeft;
    private final float radiusTopRight;
    private final float radiusBottomRight;
    private final float radiusBottomLeft;
    private Path path;

    public RoundRectDrawable(Bitmap bitmap, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        super(bitmap);
        this.radiusTopLeft = topLeft;
        this.radiusTopRight = topRight;
        this.radiusBottomLeft = bottomLeft;
        this.radiusBottomRight = bottomRight;
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.path != null) {
            canvas.drawPath(this.path, paint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Path.addRoundRect takes x,y radius pairs clockwise from top-left, so each radius appears
        // twice in the order top-left, top-right, bottom-right, bottom-left, unlike the
        // constructor's order of topLeft, topRight, bottomLeft, bottomRight.
        float[] radii = new float[]{this.radiusTopLeft, this.radiusTopLeft, this.radiusTopRight, this.radiusTopRight, this.radiusBottomRight, this.radiusBottomRight, this.radiusBottomLeft, this.radiusBottomLeft};
        this.path = new Path();
        this.path.addRoundRect(this.drawRect, radii, Path.Direction.CW);
    }
}
