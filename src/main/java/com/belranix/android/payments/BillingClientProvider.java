/*
 * Supplies the SnsGoogleBillingClient binding by passing all five arguments unchanged to
 * GooglePlayPayment.Module.Companion.providesBillingClient. Preconditions.checkNotNull then throws
 * NullPointerException if that call returns null, so no injection site ever receives a null
 * client.
 */
package com.belranix.android.payments;

import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.data.di.SnsDataComponent;

import javax.inject.Provider;

import sns.payments.google.billing.SnsGoogleBillingClient;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.AppSettings2;

public abstract class BillingClientProvider implements Factory {
    public static SnsGoogleBillingClient provideBillingClient(FragmentManager host, AppSettings2 appSettings2, Provider provider, SnsDataComponent snsDataComponent, Provider provider2) {
        return (SnsGoogleBillingClient) Preconditions.checkNotNull(GooglePlayPayment.Module.Companion.providesBillingClient(host, appSettings2, provider, snsDataComponent, provider2));
    }
}
