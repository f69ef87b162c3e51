/*
 * Shows a failure message on the results fragment, if present, and passes
 * ZoomSessionActivityImpl$IdScanCallback$5$2 to run the retry; text is the message and mode the
 * retry mode.
 */
package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$IdScanCallback$5 implements Runnable {
	final ZoomSessionActivityImpl.IdScanCallback parent;
	private String text;
	/**
	 * Not private because ZoomSessionActivityImpl$IdScanCallback$5$2 reads it.
	 */
	final ZoomIDScanRetryMode mode;

	ZoomSessionActivityImpl$IdScanCallback$5(ZoomSessionActivityImpl.IdScanCallback f, String str, ZoomIDScanRetryMode zoomIDScanRetryMode) {
		this.parent = f;
		this.text = str;
		this.mode = zoomIDScanRetryMode;
	}

	@Override
	public final void run() {
		if (this.parent.activity.resultsFragment != null) {
			this.parent.activity.resultsFragment.showResultMessage(false, this.text, new ZoomSessionActivityImpl$IdScanCallback$5$2(this));
		}
	}
}
