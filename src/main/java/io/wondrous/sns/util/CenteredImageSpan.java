/*
 * Draws an ImageSpan's drawable vertically centred on the text line rather than resting on the
 * baseline. Both getSize and draw take the drawable from a weakly held cache. getSize copies the
 * paint's own font metrics into the line, so line height follows the text and not the image.
 * adjustWithLeading is a fluent switch, called before layout, that shifts the centre by the font
 * leading.
 */
package io.wondrous.sns.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * This class is used to center an image on a line with a custom size
 */
public class CenteredImageSpan extends ImageSpan {

    /**
     * Set only through adjustWithLeading; when true, draw subtracts the font leading from the
     * ascent before centring.
     */
    private boolean mAdjustWithLeading = false;
    /**
     * Weak reference so the cached drawable can be collected; getCachedDrawable fetches it again
     * from getDrawable when the reference is empty.
     */
    private WeakReference<Drawable> mDrawableRef;

    public CenteredImageSpan(@NonNull Context context, @DrawableRes int drawableRes) {
        super(context, drawableRes);
    }

    public CenteredImageSpan(@NonNull Drawable drawable) {
        super(drawable);
    }

    public CenteredImageSpan adjustWithLeading() {
        mAdjustWithLeading = true;
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getCachedDrawable();
        // Save and restore around the translate so the shift does not carry over to whatever the
        // canvas draws next.
        canvas.save();

        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Starts from the position that puts the drawable's bottom edge on the line's bottom.
        int transY = bottom - drawable.getBounds().bottom;
        int drawableRangeY = drawable.getBounds().bottom - fontMetricsInt.descent;
        int textCenterY = fontMetricsInt.ascent;
        if (mAdjustWithLeading) {
            textCenterY -= fontMetricsInt.leading;
        }

        // Example: bounds bottom 20, descent 10, ascent -30 gives drawableRangeY 10 and (10 + -30)
        // / 2 = -10, so transY = bottom - 20 - 10. Integer division truncates toward zero.
        transY += (drawableRangeY + textCenterY) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    protected Drawable getCachedDrawable() {
        Drawable drawable = null;

        if (mDrawableRef != null) {
            drawable = mDrawableRef.get();
        }

        if (drawable == null) {
            drawable = getDrawable();
            mDrawableRef = new WeakReference<>(drawable);
        }

        return drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fontMetrics) {
        Drawable drawable = getCachedDrawable();
        Rect rect = drawable.getBounds();

        // Metrics are only written when the caller passes an object to fill.
        if (fontMetrics != null) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            fontMetrics.ascent = metrics.ascent;
            fontMetrics.descent = metrics.descent;

            fontMetrics.top = metrics.top;
            fontMetrics.bottom = metrics.bottom;
        }

        // The advance width is the right edge of the drawable's bounds.
        return rect.right;
    }

}
