/*
 * Center-crop image view whose attribute hook loads a fixed background drawable and reads only the
 * crop position from the CenterCropImageView styleable.
 */
package com.belranix.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.belranix.android.R;

public class SplashBackgroundImageView extends CenterCropImageView {

	public SplashBackgroundImageView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SplashBackgroundImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void applyCenterCropAttributes(final Context context, final AttributeSet attrs, final int defStyle) {
		// defStyle is not passed on, so only the XML attributes and the theme can supply the crop
		// position, which defaults to 0.
		final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CenterCropImageView, 0, 0);

		try {
			setImageResource(R.drawable.funfunnel_background_image);
			setCenterCropPosition(a.getInteger(0, 0));
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();

		} finally {
			// Recycled in finally, so the TypedArray is released whether or not decoding failed.
			a.recycle();
		}
	}
}
