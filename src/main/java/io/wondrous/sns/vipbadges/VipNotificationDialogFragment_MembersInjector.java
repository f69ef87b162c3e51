/*
 * Dagger members injector that sets a VipNotificationDialogFragment's view-model factory and
 * economy manager from two providers. injectMembers asks each provider for a value once per
 * injection and assigns it through a static setter. The setters write the fragment's fields
 * directly, so those fields must be visible within this package.
 */
package io.wondrous.sns.vipbadges;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsEconomyManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class VipNotificationDialogFragment_MembersInjector implements MembersInjector<VipNotificationDialogFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  private final Provider<SnsEconomyManager> economyManagerProvider;

  public VipNotificationDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<SnsEconomyManager> economyManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.economyManagerProvider = economyManagerProvider;
  }

  /**
   * Builds a new injector on each call; the providers are stored and not called until
   * injectMembers runs.
   */
  public static MembersInjector<VipNotificationDialogFragment> create(
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<SnsEconomyManager> economyManagerProvider) {
    return new VipNotificationDialogFragment_MembersInjector(factoryProvider, economyManagerProvider);
  }

  @Override
  public void injectMembers(VipNotificationDialogFragment instance) {
    injectFactory(instance, factoryProvider.get());
    injectEconomyManager(instance, economyManagerProvider.get());
  }

  /**
   * The static setters can also be called without providers, for example to hand a fragment
   * ready-made instances.
   */
  public static void injectFactory(VipNotificationDialogFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectEconomyManager(VipNotificationDialogFragment instance,
      SnsEconomyManager economyManager) {
    instance.economyManager = economyManager;
  }
}
