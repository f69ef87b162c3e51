package com.belranix.android.activities.watch_to_unlock;

import android.os.Bundle;

import com.belranix.android.activities.GenericActivityWithFeatures;
import com.flurv.android.R;

/**
 * The introduction of "watch to unlock": premium features (the backstage photos, traveling)
 * unlocked for a while by watching a video. It explains them once and closes.
 */
public class WatchToUnlockPopup extends GenericActivityWithFeatures {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_to_unlock_intro_popup);
        findViewById(R.id.watch_to_unlock_popup_wrapper).setOnClickListener(v -> finish());
        findViewById(R.id.watch_to_unlock_popup_ok).setOnClickListener(v -> finish());
    }
}
