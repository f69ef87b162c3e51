/*
 * Fragment task that, while the activity is not finishing, removes the results fragment with a
 * commit that allows state loss and then calls access$15400.
 */
package com.jalvolia.zoom.sdk;

import android.app.Fragment;

final class ZoomSessionActivityImpl$FaceMapCallback$4$4$3 extends FragmentTask {
	private ZoomSessionActivityImpl$FaceMapCallback$4$4 owner;

	ZoomSessionActivityImpl$FaceMapCallback$4$4$3(ZoomSessionActivityImpl$FaceMapCallback$4$4 owner, Fragment fragment) {
		super(fragment);
		this.owner = owner;
	}

	@Override
	final void onFragmentReady() {
		if (!this.owner.parent.parent.activity.isFinishing()) {
			this.owner.parent.parent.activity.getFragmentManager().beginTransaction().remove(this.owner.parent.parent.activity.resultsFragment).commitAllowingStateLoss();
			ZoomSessionActivityImpl.access$15400(this.owner.parent.parent.activity);
		}
	}
}
