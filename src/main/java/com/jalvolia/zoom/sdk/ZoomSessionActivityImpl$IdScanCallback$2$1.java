/*
 * Runnable that finishes the session with the session status and the ID-scan status, both read
 * from the activity when it runs.
 */
package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$IdScanCallback$2$1 implements Runnable {
	private ZoomSessionActivityImpl$IdScanCallback$2 owner;

	ZoomSessionActivityImpl$IdScanCallback$2$1(ZoomSessionActivityImpl$IdScanCallback$2 callback) {
		this.owner = callback;
	}

	@Override
	public final void run() {
		this.owner.parent.activity.finishSession(this.owner.parent.activity.sessionResult.getStatus(), this.owner.parent.activity.idScanResult.getZoomIDScanStatus());
	}
}
