/*
 * Fragment task run one second into an ID-scan retry. Unless the activity is finishing, it removes
 * the results fragment with a commit that allows state loss and calls access$15400.
 */
package com.jalvolia.zoom.sdk;

import android.app.Fragment;

final class ZoomSessionActivityImpl$IdScanCallback$5$2$5 extends FragmentTask {
	private ZoomSessionActivityImpl$IdScanCallback$5$2 owner;

	ZoomSessionActivityImpl$IdScanCallback$5$2$5(ZoomSessionActivityImpl$IdScanCallback$5$2 callback, Fragment fragment) {
		super(fragment);
		this.owner = callback;
	}

	@Override
	public final void onFragmentReady() {
		if (!this.owner.parent.parent.activity.isFinishing()) {
			this.owner.parent.parent.activity.getFragmentManager().beginTransaction().remove(this.owner.parent.parent.activity.resultsFragment).commitAllowingStateLoss();
			ZoomSessionActivityImpl.access$15400(this.owner.parent.parent.activity);
		}
	}
}
