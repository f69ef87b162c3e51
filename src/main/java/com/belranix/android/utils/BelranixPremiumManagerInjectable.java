package com.belranix.android.utils;

import javax.inject.Inject;

import unnamed.PremiumManager;

/**
 * The premium state as an injectable object, for classes that get it from Dagger instead of the
 * static PremiumManager.
 */
public class BelranixPremiumManagerInjectable {

    @Inject
    public BelranixPremiumManagerInjectable() {
    }

    /** True when the user has premium of any kind (a VIP purchase or a store subscription). */
    public boolean isPremium() {
        return PremiumManager.hasAnyPremium();
    }
}
