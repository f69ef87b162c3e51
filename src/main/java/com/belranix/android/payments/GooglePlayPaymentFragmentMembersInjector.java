/*
 * Static setters that fill a GooglePlayPaymentFragment's dependencies, each writing its argument
 * straight into the same-named field. They assign the fields directly, so those fields must stay
 * non-private and this class must stay in the fragment's package. No setter checks for null, reads
 * another field or depends on call order. Any subset can therefore be called in any sequence, and
 * a later call simply overwrites the earlier value.
 */
package com.belranix.android.payments;

import dagger.MembersInjector;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.economy.SnsEconomy;
import io.wondrous.sns.payments.nativeimpl.PaymentsViewModel;
import io.wondrous.sns.payments.prefs.LastSelectedProductIdPreference;

import sns.payments.google.billing.SnsGoogleBillingClient;

/**
 * Implements MembersInjector only as a type: every member shown is static, and the class is
 * abstract, so it cannot be instantiated directly.
 */
public abstract class GooglePlayPaymentFragmentMembersInjector implements MembersInjector<GooglePlayPaymentFragment> {
    public static void injectAppSpecifics(GooglePlayPaymentFragment googlePlayPaymentFragment, SnsAppSpecifics snsAppSpecifics) {
        googlePlayPaymentFragment.appSpecifics = snsAppSpecifics;
    }

    public static void injectBillingClient(GooglePlayPaymentFragment googlePlayPaymentFragment, SnsGoogleBillingClient snsGoogleBillingClient) {
        googlePlayPaymentFragment.billingClient = snsGoogleBillingClient;
    }

    public static void injectEconomyManager(GooglePlayPaymentFragment googlePlayPaymentFragment, SnsEconomyManager snsEconomyManager) {
        googlePlayPaymentFragment.economyManager = snsEconomyManager;
    }

    public static void injectFactory(GooglePlayPaymentFragment googlePlayPaymentFragment, GooglePlayDataSource.GooglePlayFactory googlePlayFactory) {
        googlePlayPaymentFragment.factory = googlePlayFactory;
    }

    public static void injectLastSelectedProductIdPreference(GooglePlayPaymentFragment googlePlayPaymentFragment, LastSelectedProductIdPreference lastSelectedProductIdPreference) {
        googlePlayPaymentFragment.lastSelectedProductIdPreference = lastSelectedProductIdPreference;
    }

    public static void injectSnsEconomy(GooglePlayPaymentFragment googlePlayPaymentFragment, SnsEconomy snsEconomy) {
        googlePlayPaymentFragment.snsEconomy = snsEconomy;
    }

    public static void injectViewModel(GooglePlayPaymentFragment googlePlayPaymentFragment, PaymentsViewModel paymentsViewModel) {
        googlePlayPaymentFragment.viewModel = paymentsViewModel;
    }
}
