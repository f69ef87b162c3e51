/*
 * Receives swipe progress with a start x and a user id, then a finish with an int.
 */
package com.belranix.android.activityfeatures.chat;

public interface SwipeUpDownListener {
	public void onSwiping(float startX, int userId);

	public void onSwipeFinished(int startView);
}
