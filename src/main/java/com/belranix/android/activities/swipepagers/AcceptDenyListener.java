package com.belranix.android.activities.swipepagers;

/**
 * This interface represents a listener for when a user has clicked the accept or deny buttons.
 */
public interface AcceptDenyListener {
	/**
	 * Invoked once for each click on the accept or deny button.
	 */
	public void handleAcceptClick();
	public void handleDenyClick();
}
