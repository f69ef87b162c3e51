/*
 * Starts a capture by disabling the capture, cancel and back buttons, showing the hold-steady text
 * and the flash view, and queuing ZoomSessionActivityImpl$17$2 100 ms later.
 */
package com.jalvolia.zoom.sdk;

import android.os.Handler;

final class ZoomSessionActivityImpl$17 implements Runnable {
	/**
	 * Not private because ZoomSessionActivityImpl$17$2 reads the activity through this field.
	 */
	final ZoomSessionActivityImpl activity;

	ZoomSessionActivityImpl$17(ZoomSessionActivityImpl activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.captureButton.setEnabled(false);
		this.activity.cancelButton.setEnabled(false);
		this.activity.backButton.setEnabled(false);
		this.activity.instructionText.setText(R.string.zoom_idscan_capture_hold_steady_message);
		this.activity.flashView.setVisibility(0);
		new Handler().postDelayed(new ZoomSessionActivityImpl$17$2(this), 100);
	}
}
