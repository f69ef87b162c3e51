/*
 * Fragment task that, once its fragment is ready, puts the results fragment in the container
 * tagged Results and adds the change to the back stack under zoom.
 */
package com.jalvolia.zoom.sdk;

import android.app.Fragment;

final class ZoomSessionActivityImpl$5 extends FragmentTask {
	private ZoomSessionActivityImpl activity;

	ZoomSessionActivityImpl$5(ZoomSessionActivityImpl activity, Fragment fragment) {
		super(fragment);
		this.activity = activity;
	}

	@Override
	public final void onFragmentReady() {
		this.activity.getFragmentManager().beginTransaction().replace(this.activity.fragmentContainerId, this.activity.resultsFragment, "Results").addToBackStack("zoom").commit();
	}
}
