package com.belranix.android.activityfeatures;

import android.content.Intent;
import android.os.Bundle;

import com.belranix.android.activities.GenericActivityWithFeatures;
import com.belranix.android.activityfeatures.base.IMultiViewActivityFeature;

/**
 * A multi-view feature that only keeps its host: features extend it and override the callbacks
 * they need; the ones they don't are left without effect.
 */
public class DefaultActivityFeature implements IMultiViewActivityFeature {
    protected GenericActivityWithFeatures activity;

    @Override
    public void initActivityFeatures(GenericActivityWithFeatures activity) {
        this.activity = activity;
    }

    @Override
    public void onPreCreate(GenericActivityWithFeatures activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
