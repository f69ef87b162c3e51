/*
 * Sets up an ID-scan retry after a failed result message. Once the retry count reaches 5 it
 * finishes the session instead. Otherwise it prepares the retry, stores the retry mode, picks the
 * ID type and side from the scan result and mode, and fades the ID-scan controls back in. Two
 * tasks follow on one handler: controls are re-enabled at 800 ms and the results fragment is
 * removed at 1000 ms.
 */
package com.jalvolia.zoom.sdk;

import android.os.Handler;
import android.view.animation.DecelerateInterpolator;

final class ZoomSessionActivityImpl$IdScanCallback$5$2 implements Runnable {
	final ZoomSessionActivityImpl$IdScanCallback$5 parent;

	ZoomSessionActivityImpl$IdScanCallback$5$2(ZoomSessionActivityImpl$IdScanCallback$5 callback) {
		this.parent = callback;
	}

	@Override
	public final void run() {
		// For example, a count of 4 still retries, while a count of 5 finishes with the current
		// session and ID-scan statuses.
		if (this.parent.parent.activity.idScanRetryCount >= 5) {
			this.parent.parent.activity.finishSession(this.parent.parent.activity.sessionResult.getStatus(), this.parent.parent.activity.idScanResult.getZoomIDScanStatus());
			return;
		}
		this.parent.parent.activity.prepareIdScanRetry();
		this.parent.parent.activity.isIdScanRetry = true;
		this.parent.parent.activity.retryMode = this.parent.mode;
		// A passport always restarts on the front and ignores the mode. Any other type is treated
		// as an ID card, where BACK selects the back and every other mode the front.
		if (this.parent.parent.activity.idScanResult.getZoomIDType() == ZoomIDType.PASSPORT) {
			this.parent.parent.activity.idType = ZoomIDType.PASSPORT;
			this.parent.parent.activity.instructionText.setText(R.string.zoom_idscan_capture_passport_instruction_message);
			this.parent.parent.activity.currentSide = ZoomSessionActivityImpl.IdSide.FRONT;
		} else {
			this.parent.parent.activity.idType = ZoomIDType.ID_CARD;
			if (this.parent.mode == ZoomIDScanRetryMode.BACK) {
				this.parent.parent.activity.instructionText.setText(R.string.zoom_idscan_capture_id_card_back_instruction_message);
				this.parent.parent.activity.currentSide = ZoomSessionActivityImpl.IdSide.BACK;
			} else {
				this.parent.parent.activity.instructionText.setText(R.string.zoom_idscan_capture_id_card_front_instruction_message);
				this.parent.parent.activity.currentSide = ZoomSessionActivityImpl.IdSide.FRONT;
			}
		}
		this.parent.parent.activity.idFrameView.setIDType(this.parent.parent.activity.idType);
		// The transition overlay starts opaque and fades out from 500 ms to 800 ms, while the
		// controls fade in over the first 500 ms.
		this.parent.parent.activity.transitionOverlay.setAlpha(1.0f);
		this.parent.parent.activity.transitionOverlay.animate().alpha(0.0f).setDuration(300).setStartDelay(500).setInterpolator(new DecelerateInterpolator());
		this.parent.parent.activity.idScanControls.animate().alpha(1.0f).setDuration(500).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
		this.parent.parent.activity.idScanIntroView.setVisibility(4);
		this.parent.parent.activity.idScanLayout.setVisibility(0);
		this.parent.parent.activity.idScanFrame.setVisibility(0);
		// Busy is cleared and the camera controller reset before the delayed tasks run.
		this.parent.parent.activity.setBusy(false);
		this.parent.parent.activity.cameraController.reset();
		Handler handler = new Handler();
		handler.postDelayed(new ZoomSessionActivityImpl$IdScanCallback$5$2$4(this), 800);
		handler.postDelayed(new ZoomSessionActivityImpl$IdScanCallback$5$2$5(this, this.parent.parent.activity.resultsFragment), 1000);
	}
}
