/*
 * Runnable that reveals the ID-scan screen. It clears busy, shows the ID-scan layout, intro and
 * controls, and fades the controls and background overlay in from 600 ms to 900 ms. When built
 * with visible false, it also hides the face-scan overlay, fades the intro out and the transition
 * overlay out at 900 ms, and calls access$16900 with the current ID type. onTransitionFinished
 * runs only from the end listener of the background fade.
 */
package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.DecelerateInterpolator;

final class ZoomSessionActivityImpl$19 implements Runnable {
	final ZoomSessionActivityImpl activity;
	private boolean visible;

	ZoomSessionActivityImpl$19(ZoomSessionActivityImpl activity, boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}

	@Override
	public final void run() {
		this.activity.setBusy(false);
		this.activity.idScanLayout.setVisibility(0);
		this.activity.idScanIntroView.setVisibility(0);
		this.activity.idScanControls.setVisibility(0);
		if (!this.visible) {
			this.activity.faceScanOverlay.setVisibility(8);
			this.activity.idScanIntroView.animate().alpha(0.0f).setDuration(300).setStartDelay(600).setInterpolator(new DecelerateInterpolator());
			this.activity.transitionOverlay.setAlpha(1.0f);
			this.activity.transitionOverlay.animate().alpha(0.0f).setDuration(300).setStartDelay(900).setInterpolator(new DecelerateInterpolator());
			ZoomSessionActivityImpl.access$16900(this.activity, this.activity.idType);
		}
		this.activity.idScanControls.animate().alpha(1.0f).setDuration(300).setStartDelay(600).setInterpolator(new DecelerateInterpolator());
		// Target alpha is the theme overlay alpha mapped from 0..255 to 0..1; for example, 128
		// gives about 0.50.
		this.activity.backgroundOverlay.animate().alpha(((float) ThemeUtil.getOverlayAlpha(this.activity)) / 255.0f).setDuration(300).setStartDelay(600).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
			@Override
			public final void onAnimationEnd(Animator animator) {
				super.onAnimationEnd(animator);
				ZoomSessionActivityImpl$19.this.activity.onTransitionFinished();
			}
		});
	}
}
