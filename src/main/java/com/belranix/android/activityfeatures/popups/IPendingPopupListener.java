/*
 * Receives the PopupType through its single negative-result callback.
 */
package com.belranix.android.activityfeatures.popups;

public interface IPendingPopupListener {
	public void onPendingResultNegative(PopupType type);

}
