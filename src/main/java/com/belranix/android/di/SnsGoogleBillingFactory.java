/*
 * Dagger factory that creates SnsGoogleBilling from a provided Context through the SNS billing
 * module, with a null check on the result.
 */
package com.belranix.android.di;

import android.content.Context;

import javax.inject.Provider;

import sns.payments.google.billing.SnsGoogleBilling;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsGoogleBillingFactory implements Factory {
  private final Provider<Context> contextProvider;

  public SnsGoogleBillingFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SnsGoogleBilling get() {
    // Nothing is stored between calls; the provider and the module are both called again on each
    // get().
    return provideSnsBilling(contextProvider.get());
  }

  public static SnsGoogleBillingFactory create(Provider<Context> contextProvider) {
    return new SnsGoogleBillingFactory(contextProvider);
  }

  public static SnsGoogleBilling provideSnsBilling(Context context) {
    return Preconditions.checkNotNull(SnsBillingModule.Companion.provideSnsBilling(context));
  }
}
