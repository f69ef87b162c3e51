/*
 * Per-popup policy: shouldShow reports a PopupShowStatus, show takes a Context and returns a
 * boolean, and the rest answer timer and activity-disable queries.
 */
package com.belranix.android.activityfeatures.popups;

import android.content.Context;

public interface IPopupManager {
	public PopupShowStatus shouldShow();
	public boolean show(Context context);
	public long getTimerTime();
	public boolean hasTimer();
	public boolean canBeDisabledByActivity();
}
