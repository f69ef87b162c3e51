package com.belranix.android.activities.me_activity_feature;

import com.belranix.android.base.BelranixAppInjectable;
import com.belranix.android.utils.BelranixPremiumManagerInjectable;

import unnamed.AppSettings2;

/**
 * Decides whether the Me screen offers VIP: to a logged-in user without premium, while premium is
 * on and not restricted for them.
 */
public class ShowVipHelper {
    private final BelranixAppInjectable app;
    private final AppSettings2 settings;
    private final BelranixPremiumManagerInjectable premiumManager;

    public ShowVipHelper(BelranixAppInjectable app, AppSettings2 settings, BelranixPremiumManagerInjectable premiumManager) {
        this.app = app;
        this.settings = settings;
        this.premiumManager = premiumManager;
    }

    public boolean shouldShowVip() {
        return app.isLoggedIn() && settings.isPremiumEnabled() && !settings.isPremiumRestricted() && !premiumManager.isPremium();
    }
}
