/*
 * Declares a controller for animating an ad view. Setters take the ad View, a view above the ads,
 * a height, a duration and delay in longs, extra views to translate, a positioning manager, a
 * listener and a Runnable for after the animation. Callers start it with showAdView and stop it
 * with cancel.
 */
package com.belranix.android.activityfeatures.adwhirl.animations;

import android.view.View;

import com.belranix.android.utils.positioningmanager.AdViewPositioningManager;

public interface AdAnimationsController {

	public void setAdView(View ad);

	public void setViewAboveAds(View view);

	public void setHeight(int height);

	public void setDuration(long duration);

	public void setDelay(long delay);

	public void showAdView();

	public void setAnimateOtherViews(boolean animateOtherViews);

	/**
	 * Varargs, so a caller may pass any number of views, including none.
	 */
	public void addViewsForTranslation(View... views);

	public void setEventsAfterAnimation(Runnable eventsAfterAnimation);

	public void setPositioningManager(AdViewPositioningManager positioningManager);

	public void setAdAnimationListener(AdAnimationListener listener);

	public void cancel();

	public void setNeedsCorrectionWhileAnimating(boolean needsCorrectionWhileAnimating);

}
