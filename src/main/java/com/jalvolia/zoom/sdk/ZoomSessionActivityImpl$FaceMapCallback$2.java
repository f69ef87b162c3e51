/*
 * Shows a success result on the results fragment, if one exists.
 * ZoomSessionActivityImpl$FaceMapCallback$2$4 is passed as the follow-up, carrying the stored next
 * step.
 */
package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$FaceMapCallback$2 implements Runnable {
	final ZoomSessionActivityImpl.FaceMapCallback parent;
	final ZoomIDScanNextStep step;

	ZoomSessionActivityImpl$FaceMapCallback$2(ZoomSessionActivityImpl.FaceMapCallback b, ZoomIDScanNextStep zoomIDScanNextStep) {
		this.parent = b;
		this.step = zoomIDScanNextStep;
	}

	@Override
	public final void run() {
		if (this.parent.activity.resultsFragment != null) {
			this.parent.activity.resultsFragment.showResult(true, new ZoomSessionActivityImpl$FaceMapCallback$2$4(this));
		}
	}
}
