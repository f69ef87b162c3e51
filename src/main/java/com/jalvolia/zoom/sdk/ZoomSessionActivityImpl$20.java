package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ZoomSessionActivityImpl$20 extends AnimatorListenerAdapter {
	private View view;

	ZoomSessionActivityImpl$20(View view) {
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// INVISIBLE, so the view keeps its layout space after fading.
		this.view.setVisibility(View.INVISIBLE);
	}
}
