/*
 * Paints the bitmap through a clamped BitmapShader whose local matrix onBoundsChange recomputes
 * for each new size; draw then hands the shared paint and rect to drawShape, which subclasses
 * override to fill another shape. With a null bitmap nothing is drawn and the intrinsic size is
 * -1.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap center-cropped to the drawable's bounds: scaled to fill them, keeping its
 * proportions, the overflow cut off. Subclasses give the shape it is cut to (a rectangle here).
 */
public class CroppedBitmapDrawable extends Drawable {

    private final Bitmap bitmap;
    /**
     * Anti-aliasing smooths the shape's edges and bitmap filtering smooths the scaled pixels.
     */
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    protected final RectF rect = new RectF();
    private final Matrix matrix = new Matrix();

    public CroppedBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // With no bitmap the paint keeps no shader, which is why draw and onBoundsChange check
            // bitmap first.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rect.set(bounds);
        // A zero width or height would divide by zero in the scale; rect is still updated, but the
        // matrix keeps its last value.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        // The larger ratio makes the bitmap cover both sides; for 200x100 bounds and a 100x100
        // bitmap, scale is 2, dx is 0 and dy is (100 - 200) / 2 = -50, so 50 pixels are cut from
        // the top and from the bottom.
        float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
        float dx = rect.left + (rect.width() - bitmap.getWidth() * scale) / 2f;
        float dy = rect.top + (rect.height() - bitmap.getHeight() * scale) / 2f;
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        paint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            drawShape(canvas);
        }
    }

    /** Fills the shape with the cropped bitmap (paint) in rect. */
    protected void drawShape(Canvas canvas) {
        canvas.drawRect(rect, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap != null ? bitmap.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap != null ? bitmap.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, since the paint's alpha and a shape with cut corners can leave
        // pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
