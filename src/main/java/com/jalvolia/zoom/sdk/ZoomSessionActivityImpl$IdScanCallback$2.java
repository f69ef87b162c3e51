/*
 * Hides the camera preview and status view, then shows a success result on the results fragment,
 * if present. ZoomSessionActivityImpl$IdScanCallback$2$1 is the follow-up that finishes the
 * session.
 */
package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$IdScanCallback$2 implements Runnable {
	final ZoomSessionActivityImpl.IdScanCallback parent;

	ZoomSessionActivityImpl$IdScanCallback$2(ZoomSessionActivityImpl.IdScanCallback f) {
		this.parent = f;
	}

	@Override
	public final void run() {
		this.parent.activity.cameraPreview.setVisibility(4);
		this.parent.activity.statusView.setVisibility(4);
		if (this.parent.activity.resultsFragment != null) {
			this.parent.activity.resultsFragment.showResult(true, new ZoomSessionActivityImpl$IdScanCallback$2$1(this));
		}
	}
}
