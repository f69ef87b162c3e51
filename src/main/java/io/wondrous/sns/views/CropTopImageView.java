package io.wondrous.sns.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Utility class to crops image off the screen symmetrically when image size is larger than available space.
 * This is useful when we need align image to top but clip it to make sure it will fit to screen.
 */
public class CropTopImageView extends AppCompatImageView {

    public CropTopImageView(final Context context) {
        super(context);
        init();
    }

    public CropTopImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropTopImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The MATRIX scale type is required for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(final int left, final int top, final int right, final int bottom) {
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            final float width = right - left;
            final float height = bottom - top;
            final float imageWidth = drawable.getIntrinsicWidth();
            final float imageHeight = drawable.getIntrinsicHeight();

            float scale = 1f;

            // The image is only scaled up, to cover the view. A larger image stays at 1x and is
            // cropped. Example: view 1080x1920, image 540x800 gives scale max(2, 2.4) = 2.4 and a
            // scaled width of 1296.
            if (width > imageWidth || height > imageHeight) {
                scale = Math.max(width / imageWidth, height / imageHeight);
            }

            final float imageScaleWidth = (scale * imageWidth);

            final Matrix matrix = getImageMatrix();

            matrix.setScale(scale, scale, 0, 0);
            // Centres the image horizontally while keeping the top edge aligned, so overflow is
            // cut at the bottom. In the example above, -108 px crops 108 px from each side.
            matrix.postTranslate((width - imageScaleWidth) / 2, 0);
            setImageMatrix(matrix);
        }

        return super.setFrame(left, top, right, bottom);
    }
}
