/*
 * A LinearLayout that records its width and height after each measure pass whenever either
 * dimension changes to a positive value; the listener getter always returns null and the setter
 * ignores its argument.
 */
package com.belranix.android.chatinput;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomMeasurableLinearLayout extends LinearLayout {

    public interface MeasureListener {
    }

    private int lastWidth = 0;
    private int lastHeight = 0;

    public CustomMeasurableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }

    public CustomMeasurableLinearLayout(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public MeasureListener getListener() {
	return null;
    }

    public void setListener(MeasureListener listener) {
    }

    @Override
    public boolean isInEditMode() {
	return super.isInEditMode();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	// These are the sizes from the previous layout, not this measure, so the first pass reads 0
	// and stores nothing.
	int width = getWidth();
	int height = getHeight();

	// remember the last positive size once it changes
	if ((lastWidth != width && width > 0) || (lastHeight != height && height > 0)) {
	    // Both fields are stored together: with 100x0 stored, a new 0x50 stores 0x50.
	    lastWidth = width;
	    lastHeight = height;

	}

    }
}
