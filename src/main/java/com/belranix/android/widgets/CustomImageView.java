package com.belranix.android.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture cell of the browse grids, with the height of the screen's top bar that the
 * grids leave free.
 */
public class CustomImageView extends AppCompatImageView {

    /** The height of the top bar above the grids, in dp. */
    public static int topBarHeightDp = 56;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Shows the picture, or nothing for null. */
    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
