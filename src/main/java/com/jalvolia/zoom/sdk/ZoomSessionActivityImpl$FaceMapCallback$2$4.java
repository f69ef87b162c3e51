/*
 * Runnable that calls access$16200 on the activity with the next ID-scan step held by its owner.
 */
package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$FaceMapCallback$2$4 implements Runnable {
	private ZoomSessionActivityImpl$FaceMapCallback$2 owner;

	ZoomSessionActivityImpl$FaceMapCallback$2$4(ZoomSessionActivityImpl$FaceMapCallback$2 b) {
		this.owner = b;
	}

	@Override
	public final void run() {
		ZoomSessionActivityImpl.access$16200(this.owner.parent.activity, this.owner.step);
	}
}
