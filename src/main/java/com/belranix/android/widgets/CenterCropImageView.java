/*
 * Draws the image through a matrix from updateMatrix, which reruns whenever the frame changes or
 * the crop position is set. The scale covers both padded dimensions, the image is centered
 * horizontally, and the vertical offset follows cropPosition.
 */
package com.belranix.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.belranix.android.R;

/**
 * An image scaled to cover the view, like centerCrop, but cropped at a chosen position: the crop
 * keeps the top (0), the center (1) or the bottom (2) of the image.
 */
public class CenterCropImageView extends AppCompatImageView {

    public static final int POSITION_TOP = 0;
    public static final int POSITION_CENTER = 1;
    public static final int POSITION_BOTTOM = 2;

    private int cropPosition = POSITION_TOP;

    public CenterCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // MATRIX is required, since under any other scale type the image matrix would be ignored.
        setScaleType(ScaleType.MATRIX);
        applyCenterCropAttributes(context, attrs, defStyle);
    }

    /** Reads the crop position (cropGravity) from the view's attributes; subclasses may read more. */
    protected void applyCenterCropAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CenterCropImageView, defStyle, 0);
        try {
            setCenterCropPosition(a.getInteger(R.styleable.CenterCropImageView_cropGravity, POSITION_TOP));
        } finally {
            a.recycle();
        }
    }

    public void setCenterCropPosition(int position) {
        cropPosition = position;
        // Before the first layout the width is zero, so updateMatrix returns early and setFrame
        // computes the matrix later.
        updateMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        updateMatrix();
        return changed;
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // The larger ratio makes the image cover the view in both directions. For example, a
        // 200×100 image in a 100×100 view gives max(0.5, 1) = 1, leaving 100 px of width to crop.
        float scale = Math.max((float) viewWidth / drawable.getIntrinsicWidth(), (float) viewHeight / drawable.getIntrinsicHeight());
        float scaledHeight = drawable.getIntrinsicHeight() * scale;
        float dx = (viewWidth - drawable.getIntrinsicWidth() * scale) / 2f;
        float extra = viewHeight - scaledHeight;
        // extra is negative when the scaled image is taller than the view. With 300 px in a 200 px
        // view it is -100, so bottom shifts the image up 100 px and center shifts it up 50 px. Any
        // value other than 0 or 2 centers.
        float dy = cropPosition == POSITION_TOP ? 0f : cropPosition == POSITION_BOTTOM ? extra : extra / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
