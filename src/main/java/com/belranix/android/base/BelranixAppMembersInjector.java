/*
 * Static setters that each write one of BelranixApp's injected fields from a value the Dagger
 * graph supplies. Each one only assigns, so a null argument is stored as it is and a later call
 * replaces the earlier value.
 */
package com.belranix.android.base;

import com.belranix.android.account.BelranixUserLoginSubject;
import com.belranix.android.activityfeatures.adwhirl.AdMediatorBuilder;
import com.belranix.android.activityfeatures.adwhirl.BelranixAdsManager;
import com.lantabex.ads.analytics.StatsCollector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import io.wondrous.sns.SnsAppSpecifics;

/**
 * Writes BelranixApp's injected fields, which are package-visible.
 */
public abstract class BelranixAppMembersInjector implements MembersInjector<BelranixApp> {
    public static void injectInjector(BelranixApp instance, DispatchingAndroidInjector<Object> injector) {
        instance.injector = injector;
    }

    public static void injectSnsAppSpecifics(BelranixApp instance, SnsAppSpecifics snsAppSpecifics) {
        instance.snsAppSpecifics = snsAppSpecifics;
    }

    public static void injectStatsCollector(BelranixApp instance, StatsCollector statsCollector) {
        instance.statsCollector = statsCollector;
    }

    public static void injectUserLoginSubject(BelranixApp instance, BelranixUserLoginSubject userLoginSubject) {
        instance.userLoginSubject = userLoginSubject;
    }

    /**
     * The ad switch is a singleton, so the app holds the same instance the graph hands to other
     * classes.
     */
    public static void injectAdsManager(BelranixApp instance, BelranixAdsManager adsManager) {
        instance.adsManager = adsManager;
    }

    /**
     * Like the other setters, this only stores the builder and builds nothing itself.
     */
    public static void injectAdMediatorBuilder(BelranixApp instance, AdMediatorBuilder adMediatorBuilder) {
        instance.adMediatorBuilder = adMediatorBuilder;
    }
}
