/*
 * Draws a rounded shape into the drawable's bounds, first filled and then, when the stroke width
 * is positive, outlined over the same rectangle with the same corner radius. Both paints take the
 * same alpha and colour filter, so the badge fades or tints as one.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The background of a badge: a pill (a circle when the bounds are square) filled with one colour
 * and outlined with another, the outline drawn inside the bounds.
 */
public class BadgeDrawable extends Drawable {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float strokeWidth;
    private final RectF rect = new RectF();

    public BadgeDrawable(int fillColor, int strokeColor, float strokeWidth) {
        this.strokeWidth = strokeWidth;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The stroke is centred on the path, so insetting by half its width keeps the outline
        // inside the bounds. For example, width 4 on bounds 0..40 gives a rect of 2..38, and the
        // stroke covers 0..40.
        float inset = strokeWidth / 2f;
        rect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        // Half the shorter side makes the ends fully round: a 60x20 rect gets radius 10, which
        // gives a pill.
        float radius = Math.min(rect.width(), rect.height()) / 2f;
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        // Paint draws a one-pixel hairline at stroke width 0, so a zero width skips the outline
        // pass entirely.
        if (strokeWidth > 0) {
            canvas.drawRoundRect(rect, radius, radius, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Anti-aliased edges and the alpha leave partly transparent pixels, so the result is never
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
