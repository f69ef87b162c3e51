/*
 * Computes where a bitmap fits, centred, inside the view, and draws a square crop frame with the
 * area outside it shaded. layoutCrop recomputes the fitted image rectangle in view pixels whenever
 * the bitmap or the view size changes, then resets the frame. setCropRect clamps any requested
 * rectangle to a square inside that image rectangle. getSelectedRectangle maps the frame back to
 * bitmap pixels.
 */
package com.belranix.android.utils.image.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    private Rect cropRect;
    private Rect imageRect;
    /**
     * Becomes true once setCropRect builds cropRect; until then onDraw adds nothing.
     */
    private boolean hasCrop = false;
    private Paint borderPaint = new Paint();
    private Paint shadePaint = new Paint();
    /**
     * Offsets and scaled sizes describe the fitted image within the view, in view pixels.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private int bitmapWidth = 0;
    private int bitmapHeight = 0;
    private int scaledWidth = 0;
    private int scaledHeight = 0;
    private int originalWidth = 0;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.borderPaint.setColor(Color.RED);
        this.borderPaint.setStrokeWidth(3.0f);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.shadePaint.setColor(Color.argb(150, 80, 80, 80));
        this.shadePaint.setStrokeWidth(0.0f);
        this.shadePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Widens the repaint area by 2 pixels on each side so the 3-pixel stroke, centred on the
     * edges, is fully covered.
     */
    private void invalidateCropRect() {
        invalidate(this.cropRect.left - 2, this.cropRect.top - 2, this.cropRect.right + 2, this.cropRect.bottom + 2);
    }

    /**
     * Returns a copy, or an empty rectangle when no frame exists.
     */
    public Rect getCropRect() {
        if (this.cropRect == null) {
            return new Rect(0, 0, 0, 0);
        }
        return new Rect(this.cropRect);
    }

    /**
     * factor converts view pixels to bitmap pixels. The width ratio serves both axes because the
     * fit keeps the aspect ratio. Example: a 3000-wide bitmap shown 1080 wide gives about 2.78, so
     * a 720-wide frame maps to about 2000 bitmap pixels after the offsets are removed.
     */
    public Rect getSelectedRectangle() {
        if (this.scaledWidth <= 0) {
            return new Rect(0, 0, 0, 0);
        }
        float factor = ((float) this.originalWidth) / ((float) this.scaledWidth);
        return new Rect((int) (((float) (this.cropRect.left - this.offsetX)) * factor), (int) (((float) (this.cropRect.top - this.offsetY)) * factor), (int) (((float) (this.cropRect.right - this.offsetX)) * factor), (int) (((float) (this.cropRect.bottom - this.offsetY)) * factor));
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.hasCrop) {
            canvas.drawRect(this.cropRect, this.borderPaint);
            // Shading is four bands around the frame: full width above and below it, plus left and
            // right strips between its top and bottom.
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) this.cropRect.top, this.shadePaint);
            canvas.drawRect(0.0f, (float) this.cropRect.top, (float) this.cropRect.left, (float) this.cropRect.bottom, this.shadePaint);
            canvas.drawRect((float) this.cropRect.right, (float) this.cropRect.top, (float) getWidth(), (float) this.cropRect.bottom, this.shadePaint);
            canvas.drawRect(0.0f, (float) this.cropRect.bottom, (float) getWidth(), (float) getHeight(), this.shadePaint);
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCrop();
    }

    /**
     * Needs both a known bitmap size and a laid-out view; otherwise it changes nothing, and
     * onSizeChanged calls it again later.
     */
    private void layoutCrop() {
        if (this.bitmapHeight > 0 && this.bitmapWidth > 0 && getHeight() > 0) {
            this.originalWidth = this.bitmapWidth;
            this.offsetX = 0;
            this.offsetY = 0;
            // Both ratios are float quotients. Example: view 1080x1920 gives 0.5625 and bitmap
            // 3000x2000 gives 1.5, so the else branch fits the width: 1080x720 with offsetY
            // (1920-720)/2 = 600.
            if (((float) getWidth()) / ((float) getHeight()) >= ((float) this.bitmapWidth) / ((float) this.bitmapHeight)) {
                // The view is relatively wider than the bitmap, so the image fills the height and
                // is centred horizontally.
                this.scaledHeight = getHeight();
                this.scaledWidth = (int) (((float) this.bitmapWidth) * (((float) getHeight()) / ((float) this.bitmapHeight)));
                this.offsetX = (getWidth() - this.scaledWidth) / 2;
            } else {
                this.scaledWidth = getWidth();
                this.scaledHeight = (int) (((float) this.bitmapHeight) * (((float) getWidth()) / ((float) this.bitmapWidth)));
                this.offsetY = (getHeight() - this.scaledHeight) / 2;
            }
            this.imageRect = new Rect(this.offsetX, this.offsetY, this.offsetX + this.scaledWidth, this.offsetY + this.scaledHeight);
            // Resets the frame to the largest square the image allows, placed at the image's left
            // and top.
            setCropRect(this.imageRect);
        }
    }

    /**
     * The requested width becomes the side length, capped by the image width and then by its
     * height. The requested height is ignored. Left and top are clamped so the square stays inside
     * imageRect. Example: image (0,600)-(1080,1320) and request (900,500,1200,800) give side 300,
     * left min(900,780)=780 and top 600.
     */
    public void setCropRect(Rect r) {
        if (this.imageRect != null) {
            int newSize;
            int newY;
            int newWidth = r.width();
            int maxWidth = Math.abs(this.imageRect.width());
            if (newWidth > maxWidth) {
                newSize = maxWidth;
                // From here on, newWidth holds the new left edge, not a width.
                newWidth = this.imageRect.left;
            } else {
                newSize = newWidth;
                newWidth = Math.min(Math.max(this.imageRect.left, r.left), this.imageRect.right - newSize);
            }
            if (newSize > this.imageRect.height()) {
                newSize = this.imageRect.height();
                newY = this.imageRect.top;
            } else {
                newY = Math.min(Math.max(this.imageRect.top, r.top), this.imageRect.bottom - newSize);
            }
            // Repaints the old frame's area before replacing it, and then the new one's.
            if (this.cropRect != null) {
                invalidateCropRect();
            }
            this.cropRect = new Rect(newWidth, newY, newWidth + newSize, newSize + newY);
            invalidateCropRect();
            this.hasCrop = true;
        }
    }

    /**
     * A missing or empty bitmap clears all geometry and hides the frame. layoutCrop then returns
     * early because the bitmap sizes are zero.
     */
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm == null || bm.getWidth() <= 0 || bm.getHeight() <= 0) {
            this.imageRect = new Rect(0, 0, 0, 0);
            this.bitmapHeight = 0;
            this.bitmapWidth = 0;
            this.hasCrop = false;
            this.cropRect = null;
            this.offsetY = 0;
            this.offsetX = 0;
            this.scaledHeight = 0;
            this.scaledWidth = 0;
            this.originalWidth = 0;
        } else {
            this.bitmapHeight = bm.getHeight();
            this.bitmapWidth = bm.getWidth();
        }
        layoutCrop();
    }
}
