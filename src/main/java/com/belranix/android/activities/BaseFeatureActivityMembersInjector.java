/*
 * Static setters that assign the GDPR consent subject, the ads-privacy object and the GDPR shared
 * preferences to a BaseFeatureActivity's injected fields, one argument per field.
 */
package com.belranix.android.activities;

import com.belranix.android.activityfeatures.adwhirl.GdprConsentSubject;
import com.belranix.android.activityfeatures.adwhirl.BelranixAdsPrivacy;
import com.lantabex.ads.privacy.TmgGdprSharedPrefs;

import dagger.MembersInjector;

/**
 * The setters write protected fields directly, which works only because this class is in the same
 * package.
 */
public abstract class BaseFeatureActivityMembersInjector implements MembersInjector<BaseFeatureActivity> {
    public static void injectGdprConsentSubject(
            BaseFeatureActivity instance, GdprConsentSubject gdrpConsentSubject) {
        instance.gdrpConsentSubject = gdrpConsentSubject;
    }


    public static void injectBelranixAdsPrivacy(
            BaseFeatureActivity instance, BelranixAdsPrivacy belranixAdsPrivacy) {
        instance.mBelranixAdsPrivacy = belranixAdsPrivacy;
    }


    public static void injectTmgGdprSharedPrefs(
            BaseFeatureActivity instance, TmgGdprSharedPrefs tmgGdprSharedPrefs) {
        instance.mTmgGdprSharedPrefs = tmgGdprSharedPrefs;
    }
}
