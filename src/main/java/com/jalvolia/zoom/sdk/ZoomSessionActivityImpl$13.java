/*
 * Runnable that passes a stored progress value to the activity's results fragment. It does nothing
 * if that fragment is null when it runs.
 */
package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$13 implements Runnable {
	private ZoomSessionActivityImpl activity;
	private float progress;

	ZoomSessionActivityImpl$13(ZoomSessionActivityImpl activity, float progress) {
		this.activity = activity;
		this.progress = progress;
	}

	@Override
	public final void run() {
		if (this.activity.resultsFragment != null) {
			this.activity.resultsFragment.updateProgress(this.progress);
		}
	}
}
