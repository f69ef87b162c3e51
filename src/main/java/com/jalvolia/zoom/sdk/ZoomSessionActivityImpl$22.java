/*
 * Runnable that re-enables a stored view, so the enable can be posted to run later.
 */
package com.jalvolia.zoom.sdk;

import android.view.View;

final class ZoomSessionActivityImpl$22 implements Runnable {
	private View view;

	ZoomSessionActivityImpl$22(View view) {
		this.view = view;
	}

	@Override
	public final void run() {
		this.view.setEnabled(true);
	}
}
