/*
 * Dagger factory that assembles a recharge component from six injected dependencies: a Context,
 * the SNS data component, an image loader, an economy manager, a logger and a Google billing
 * delegate. get() resolves every provider and forwards the values in that order to the billing
 * module's addGoogleRechargeComponent, whose result is checked for null. The product is typed as
 * Object, so callers receive it only under that type.
 */
package com.belranix.android.di;

import android.content.Context;

import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import sns.payments.google.billing.SnsGoogleBilling;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoogleRechargeComponentFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<SnsDataComponent> snsDataComponentProvider;

  private final Provider<SnsImageLoader> snsImageLoaderProvider;

  /**
   * Supplies the SnsEconomyManager passed to the module as the manager2 argument.
   */
  private final Provider<SnsEconomyManager> manager2Provider;

  private final Provider<SnsLogger> snsLoggerProvider;

  /**
   * Supplies the SnsGoogleBilling instance passed last as the billing delegate.
   */
  private final Provider<SnsGoogleBilling> delegateProvider;

  public GoogleRechargeComponentFactory(
      Provider<Context> contextProvider,
      Provider<SnsDataComponent> snsDataComponentProvider,
      Provider<SnsImageLoader> snsImageLoaderProvider,
      Provider<SnsEconomyManager> manager2Provider,
      Provider<SnsLogger> snsLoggerProvider,
      Provider<SnsGoogleBilling> delegateProvider) {
    this.contextProvider = contextProvider;
    this.snsDataComponentProvider = snsDataComponentProvider;
    this.snsImageLoaderProvider = snsImageLoaderProvider;
    this.manager2Provider = manager2Provider;
    this.snsLoggerProvider = snsLoggerProvider;
    this.delegateProvider = delegateProvider;
  }

  @Override
  public Object get() {
    // Java evaluates arguments left to right, so the providers are called in parameter order and a
    // provider that throws stops the later ones from being called; each get() repeats all six
    // lookups.
    return provideGoogleRecharge(
        contextProvider.get(),
        snsDataComponentProvider.get(),
        snsImageLoaderProvider.get(),
        manager2Provider.get(),
        snsLoggerProvider.get(),
        delegateProvider.get());
  }

  public static GoogleRechargeComponentFactory create(
      Provider<Context> contextProvider,
      Provider<SnsDataComponent> snsDataComponentProvider,
      Provider<SnsImageLoader> snsImageLoaderProvider,
      Provider<SnsEconomyManager> manager2Provider,
      Provider<SnsLogger> snsLoggerProvider,
      Provider<SnsGoogleBilling> delegateProvider) {
    return new GoogleRechargeComponentFactory(
        contextProvider,
        snsDataComponentProvider,
        snsImageLoaderProvider,
        manager2Provider,
        snsLoggerProvider,
        delegateProvider);
  }

  /**
   * Static entry point that skips the providers for callers already holding all six values; a null
   * module result throws NullPointerException.
   */
  public static Object provideGoogleRecharge(Context context, SnsDataComponent snsDataComponent,
      SnsImageLoader snsImageLoader, SnsEconomyManager manager2, SnsLogger snsLogger,
      SnsGoogleBilling delegate) {
    return Preconditions.checkNotNull(SnsBillingModule.Companion.addGoogleRechargeComponent(context, snsDataComponent, snsImageLoader, manager2, snsLogger, delegate));
  }
}
