/*
 * Runnable whose only work is to call access$15500 on the stored activity, so that call can be
 * posted or delayed.
 */
package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$16 implements Runnable {
	private ZoomSessionActivityImpl activity;

	ZoomSessionActivityImpl$16(ZoomSessionActivityImpl activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ZoomSessionActivityImpl.access$15500(this.activity);
	}
}
