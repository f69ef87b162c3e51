/*
 * Handles a failed face scan after the failure result has shown. If the activity is not finishing
 * and not locked out, it takes one of two paths. When retry is enabled or forced, it records a
 * failed attempt and adds a retry fragment. Otherwise it calls access$7500 and x.a and shows a
 * failure fragment with a null reason. Both paths then schedule
 * ZoomSessionActivityImpl$FaceMapCallback$4$4$3 to remove the results fragment one second later.
 */
package com.jalvolia.zoom.sdk;

import android.os.Bundle;
import android.os.Handler;

final class ZoomSessionActivityImpl$FaceMapCallback$4$4 implements Runnable {
	final ZoomSessionActivityImpl$FaceMapCallback$4 parent;

	ZoomSessionActivityImpl$FaceMapCallback$4$4(ZoomSessionActivityImpl$FaceMapCallback$4 callback) {
		this.parent = callback;
	}

	@Override
	public final void run() {
		if (!this.parent.parent.activity.isFinishing()) {
			// A lockout calls access$17200 with LOCKED_OUT and returns, so the branch
			// below does not run.
			if (LockoutTracker.isLockedOut(this.parent.parent.activity)) {
				ZoomSessionActivityImpl.access$17200(this.parent.parent.activity, ZoomSessionStatus.LOCKED_OUT);
				return;
			}
			if (ZoomSDK.currentCustomization.retryScreenEnabled || ZoomSDK.currentCustomization.retryScreenForced) {
				LockoutTracker.recordFailedAttempt(this.parent.parent.activity);
				RetryFragment retryFragment = new RetryFragment();
				Bundle bundle = new Bundle();
				// Both flags are false, so this retry carries no warning and no timeout.
				bundle.putBoolean("RetryWarningFlag", false);
				bundle.putBoolean("zoomTimeout", false);
				retryFragment.setArguments(bundle);
				// Stored on the activity so ZoomSessionActivityImpl$32 can recolor it for low
				// light.
				this.parent.parent.activity.retryFragment = retryFragment;
				this.parent.parent.activity.getFragmentManager().beginTransaction().add(this.parent.parent.activity.fragmentContainerId, this.parent.parent.activity.retryFragment, "RetryZoom").commit();
			} else {
				ZoomSessionActivityImpl.access$7500(this.parent.parent.activity);
				x.a();
				FailureFragment failureFragment = new FailureFragment();
				Bundle bundle2 = new Bundle();
				bundle2.putString("reason", null);
				failureFragment.setArguments(bundle2);
				this.parent.parent.activity.failureFragment = failureFragment;
				this.parent.parent.activity.showFailureFragment();
			}
			// Passes the results fragment as it stands now to the removal task.
			new Handler().postDelayed(new ZoomSessionActivityImpl$FaceMapCallback$4$4$3(this, this.parent.parent.activity.resultsFragment), 1000);
		}
	}
}
