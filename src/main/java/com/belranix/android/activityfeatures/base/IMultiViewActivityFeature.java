/*
 * Declares hooks for a feature spread over several views. onPreCreate and initActivityFeatures
 * receive the concrete GenericActivityWithFeatures, while onActivityResult and onSaveInstanceState
 * take no Context, unlike those in IActivityFeature.
 */
package com.belranix.android.activityfeatures.base;

import android.content.Intent;
import android.os.Bundle;

import com.belranix.android.activities.GenericActivityWithFeatures;

public interface IMultiViewActivityFeature {
	public void initActivityFeatures(GenericActivityWithFeatures activity);

	public void onActivityResult(int requestCode, int resultCode, Intent data);

	public void onSaveInstanceState(Bundle outState);

	public void onPreCreate(GenericActivityWithFeatures activity, Bundle savedInstanceState);
}
