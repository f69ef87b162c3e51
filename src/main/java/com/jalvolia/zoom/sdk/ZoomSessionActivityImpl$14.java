/*
 * Runnable that passes a stored message string to the activity's results fragment. It is skipped
 * if the fragment is null when it runs.
 */
package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$14 implements Runnable {
	private ZoomSessionActivityImpl activity;
	private String text;

	ZoomSessionActivityImpl$14(ZoomSessionActivityImpl activity, String str) {
		this.activity = activity;
		this.text = str;
	}

	@Override
	public final void run() {
		if (this.activity.resultsFragment != null) {
			this.activity.resultsFragment.updateMessage(this.text);
		}
	}
}
