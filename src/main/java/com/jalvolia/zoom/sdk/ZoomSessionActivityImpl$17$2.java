/*
 * Second step of the capture flash: hides the flash view, posts an IdFrameView$2 task on the ID
 * frame view with no delay, and hides the capture overlay.
 */
package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$17$2 implements Runnable {
	private ZoomSessionActivityImpl$17 owner;

	ZoomSessionActivityImpl$17$2(ZoomSessionActivityImpl$17 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.activity.flashView.setVisibility(4);
		IdFrameView idFrame = this.owner.activity.idFrameView;
		idFrame.postDelayed(new IdFrameView$2(idFrame), 0);
		this.owner.activity.captureOverlay.setVisibility(4);
	}
}
