/*
 * Runnable run 800 ms into an ID-scan retry. It re-enables the back button, calls access$7800,
 * then re-enables the header and action button.
 */
package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$IdScanCallback$5$2$4 implements Runnable {
	private ZoomSessionActivityImpl$IdScanCallback$5$2 owner;

	ZoomSessionActivityImpl$IdScanCallback$5$2$4(ZoomSessionActivityImpl$IdScanCallback$5$2 callback) {
		this.owner = callback;
	}

	@Override
	public final void run() {
		this.owner.parent.parent.activity.backButton.setEnabled(true);
		ZoomSessionActivityImpl.access$7800(this.owner.parent.parent.activity);
		this.owner.parent.parent.activity.headerLayout.setEnabled(true);
		this.owner.parent.parent.activity.actionButton.setEnabled(true);
	}
}
