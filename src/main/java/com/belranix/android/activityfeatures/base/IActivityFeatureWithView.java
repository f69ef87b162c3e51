/*
 * Extends the activity feature contract with a View the feature supplies and a visibility
 * callback.
 */
package com.belranix.android.activityfeatures.base;

import android.view.View;

public interface IActivityFeatureWithView extends IActivityFeature {

	public View getView();

	public void onVisible();
}
