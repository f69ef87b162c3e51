package com.belranix.android.activities.wcmo_wfm;

import android.os.Bundle;

import com.belranix.android.activities.BaseFeatureActivity;
import com.flurv.android.R;

import unnamed.AppSettings2;
import unnamed.PremiumManager;
import unnamed.WhosInterestedInMeFragment;

/**
 * The people who answered "interested" to the user in the Interested game; the list feature does
 * the work. While premium is on, the list is a premium feature: locked for users without it.
 */
public class WhosInterestedInMe extends BaseFeatureActivity {

    private WhosInterestedInMeFragment list;

    /** The list is a premium feature while premium is on and not restricted for the user. */
    public static boolean isPremiumRequired() {
        AppSettings2 settings = AppSettings2.getInstance();
        return settings.isPremiumEnabled() && !settings.isPremiumRestricted();
    }

    /** Locked for a user without premium while the list requires it. */
    public static boolean isLocked() {
        return isPremiumRequired() && !PremiumManager.isPremium();
    }

    @Override
    public void initActivityFeatures() {
        super.initActivityFeatures();
        list = new WhosInterestedInMeFragment();
        addActivityFeature(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.interested_in_me);
        setContentView(list.getView());
    }
}
