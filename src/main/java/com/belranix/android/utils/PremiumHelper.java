package com.belranix.android.utils;

import unnamed.PremiumManager;

/**
 * Whether the user has premium (VIP or a subscription).
 */
public class PremiumHelper {

    public static boolean isPremium() {
        return PremiumManager.isPremium();
    }
}
