/*
 * ViewPager that uses reflection to replace ViewPager's private mScroller with a DurationScroller
 * built from the pager's own sInterpolator. The scroll factor for page changes can then be set
 * through setScrollDurationFactor.
 */
package com.belranix.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import unnamed.DurationScroller;

public class ViewPagerCustomDuration extends ViewPager {

	private DurationScroller scroller = null;

	public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}


	private void initScroller() {
		try {
			// Relies on these private field names in the ViewPager library. If either one is
			// missing, the exception is ignored and scroller stays null.
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);

			Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);

			// sInterpolator is static, so get(null) reads it.
			scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
			scrollerField.set(this, scroller);
		} catch (Exception e) {
		}
	}

	/**
	 * Works only after initScroller succeeded; while scroller is null, this call throws a
	 * NullPointerException.
	 */
	public void setScrollDurationFactor(double scrollFactor) {
		scroller.setScrollFactor(scrollFactor);
	}

}
