/*
 * Assigns PaymentFragment's three dependencies. An instance keeps one Provider per field, and
 * injectMembers takes a value from each provider and hands it to the matching static setter. The
 * static setters can also be called on their own by code that already holds the values.
 */
package io.wondrous.sns.payments.nativeimpl;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills the members of PaymentFragment; its view model field is protected, so the setters live in
 * the fragment's package.
 */
public final class PaymentFragment_MembersInjector implements MembersInjector<PaymentFragment> {
  /**
   * get() is called again on every injectMembers, so the provider decides whether fragments share
   * one instance or each get a new one.
   */
  private final Provider<PaymentsViewModel> viewModelProvider;

  private final Provider<SnsEconomyManager> economyManagerProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public PaymentFragment_MembersInjector(Provider<PaymentsViewModel> viewModelProvider,
      Provider<SnsEconomyManager> economyManagerProvider, Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.economyManagerProvider = economyManagerProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<PaymentFragment> create(Provider<PaymentsViewModel> viewModelProvider,
      Provider<SnsEconomyManager> economyManagerProvider, Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new PaymentFragment_MembersInjector(viewModelProvider, economyManagerProvider, appSpecificsProvider);
  }

  /**
   * The order is fixed: view model, then economy manager, then app specifics. If a provider
   * throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(PaymentFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectEconomyManager(instance, economyManagerProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
  }

  /**
   * Each setter writes a single field directly and checks nothing, so a null argument is stored as
   * null.
   */
  public static void injectViewModel(PaymentFragment instance, PaymentsViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectEconomyManager(PaymentFragment instance, SnsEconomyManager economyManager) {
    instance.economyManager = economyManager;
  }

  public static void injectAppSpecifics(PaymentFragment instance, SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }
}
