package com.belranix.android.activityfeatures.profile.components;

/**
 * Receives swipe gestures from a profile component, one call per swipe.
 */
public interface ProfileSwipeListener {
	/**
	 * swipe has occurred.
	 * @param direction : direction of the swipe
	 */
	public void swipe(int direction);
}
