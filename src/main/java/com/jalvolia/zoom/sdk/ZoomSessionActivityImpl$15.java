/*
 * Fragment task that runs once its fragment is ready and the activity is not finishing. It removes
 * the results fragment, if there is one, and then calls access$15400 on the activity.
 */
package com.jalvolia.zoom.sdk;

import android.app.Fragment;
import android.app.FragmentTransaction;

final class ZoomSessionActivityImpl$15 extends FragmentTask {
	private ZoomSessionActivityImpl activity;

	ZoomSessionActivityImpl$15(ZoomSessionActivityImpl activity, Fragment fragment) {
		super(fragment);
		this.activity = activity;
	}

	@Override
	public final void onFragmentReady() {
		if (!this.activity.isFinishing()) {
			FragmentTransaction transaction = this.activity.getFragmentManager().beginTransaction();
			if (!(this.activity.resultsFragment == null || this.activity.isFinishing())) {
				// commitAllowingStateLoss lets the removal commit even after the activity has
				// saved its state.
				transaction.remove(this.activity.resultsFragment).commitAllowingStateLoss();
			}
			ZoomSessionActivityImpl.access$15400(this.activity);
		}
	}
}
