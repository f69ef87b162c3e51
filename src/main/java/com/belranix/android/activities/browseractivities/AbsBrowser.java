package com.belranix.android.activities.browseractivities;

import com.belranix.android.activities.BaseFeatureActivity;

/**
 * The base of the app's in-app browsers: a feature activity whose back steps through the page
 * history before it leaves.
 */
public abstract class AbsBrowser extends BaseFeatureActivity {
}
