/*
 * Shows a failure result on the results fragment, if one exists.
 * ZoomSessionActivityImpl$FaceMapCallback$4$4 is passed as the follow-up that picks retry or
 * failure.
 */
package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$FaceMapCallback$4 implements Runnable {
	final ZoomSessionActivityImpl.FaceMapCallback parent;

	ZoomSessionActivityImpl$FaceMapCallback$4(ZoomSessionActivityImpl.FaceMapCallback b) {
		this.parent = b;
	}

	@Override
	public final void run() {
		if (this.parent.activity.resultsFragment != null) {
			this.parent.activity.resultsFragment.showResult(false, new ZoomSessionActivityImpl$FaceMapCallback$4$4(this));
		}
	}
}
