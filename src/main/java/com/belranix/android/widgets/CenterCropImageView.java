package com.belranix.android.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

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
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setCenterCropPosition(int position) {
        cropPosition = position;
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
        float scale = Math.max((float) viewWidth / drawable.getIntrinsicWidth(), (float) viewHeight / drawable.getIntrinsicHeight());
        float scaledHeight = drawable.getIntrinsicHeight() * scale;
        float dx = (viewWidth - drawable.getIntrinsicWidth() * scale) / 2f;
        float extra = viewHeight - scaledHeight;
        float dy = cropPosition == POSITION_TOP ? 0f : cropPosition == POSITION_BOTTOM ? extra : extra / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
