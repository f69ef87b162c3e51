/*
 * Assigns the given CommonService to a PremiumCarouselActivity's commonService field. The direct
 * write only works from this package, so that field must stay non-private.
 */
package com.belranix.android.activities.upsell_carousel;

import com.belranix.android.connector.api.CommonService;

import dagger.MembersInjector;

/**
 * Writes PremiumCarouselActivity's injected field, which is package-visible.
 */
public abstract class PremiumCarouselActivityMembersInjector implements MembersInjector<PremiumCarouselActivity> {
    public static void injectCommonService(PremiumCarouselActivity instance, CommonService commonService) {
        instance.commonService = commonService;
    }
}
