/*
 * Paired callbacks that mark the start and the end of a fling, and neither one passes any
 * argument.
 */
package com.belranix.android.widgets.horizontalview;

public interface OnFlingListener {
	public void onFlingStarted();
	public void onFlingStopped();
}
