/*
 * Two static setters, each assigning one injected dependency onto a given
 * PrivacyProtectionSettingsActivity. They hold no state and check nothing, so whatever value is
 * passed, null included, lands in the field.
 */
package com.belranix.android.activities;

import com.belranix.android.activityfeatures.adwhirl.BelranixAdsPrivacy;
import com.belranix.android.connector.api.ProfileService;

import dagger.MembersInjector;

/**
 * Writes PrivacyProtectionSettingsActivity's injected fields, which are package-visible.
 */
public abstract class PrivacyProtectionSettingsActivityMembersInjector implements MembersInjector<PrivacyProtectionSettingsActivity> {
    public static void injectAdsPrivacy(PrivacyProtectionSettingsActivity instance, BelranixAdsPrivacy adsPrivacy) {
        instance.adsPrivacy = adsPrivacy;
    }

    public static void injectProfileService(PrivacyProtectionSettingsActivity instance, ProfileService profileService) {
        instance.profileService = profileService;
    }
}
