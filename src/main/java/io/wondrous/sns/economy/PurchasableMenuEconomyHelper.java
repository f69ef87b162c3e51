/*
 * Wraps SnsEconomyManager so economy menus can build recharge fragments and choose how to open the
 * earn credits screen. Both create methods pass their arguments straight through to the manager.
 * handleOpenEarnCredits reads two manager flags and picks one of three outcomes.
 */
package io.wondrous.sns.economy;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.core.R;

import javax.inject.Inject;

public class PurchasableMenuEconomyHelper {
    private SnsEconomyManager mEconomyManager;

    @Inject
    public PurchasableMenuEconomyHelper(SnsEconomyManager economyManager) {
        mEconomyManager = economyManager;
    }

    public Fragment createGooglePlayRechargeFragment(RechargeMenuSource source, boolean shownFromStream) {
        return mEconomyManager.createGooglePlayRechargeFragment(source, shownFromStream);
    }

    public Fragment createRechargeFragment(RechargeMenuSource source, boolean shownFromStream) {
        return mEconomyManager.createRechargeFragment(source, shownFromStream);
    }

    /**
     * If the offer wall and rewarded video are both on, shows EarnCreditsFragment in the
     * R.id.sns_earn_credits container. If only one is on, opens that one directly from the
     * activity. If neither is on, it does nothing.
     */
    public void handleOpenEarnCredits(Activity currentActivity, FragmentManager fragmentManager) {
        if (mEconomyManager.isOfferWallEnabled() && mEconomyManager.isRewardedVideoAvailable()) {
            EarnCreditsFragment.show(fragmentManager, R.id.sns_earn_credits);
        } else {
            if (mEconomyManager.isOfferWallEnabled()) {
                mEconomyManager.displayOfferWall(currentActivity);
            } else if (mEconomyManager.isRewardedVideoAvailable()) {
                mEconomyManager.displayEarnCredits(currentActivity);
            }
        }
    }
}
