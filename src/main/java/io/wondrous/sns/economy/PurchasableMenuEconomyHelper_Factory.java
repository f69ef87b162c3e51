/*
 * Builds PurchasableMenuEconomyHelper instances for Dagger from a SnsEconomyManager provider.
 * get() reads the provider and passes the result to newInstance, which calls the injected
 * constructor. create wraps a given provider in a new factory.
 */
package io.wondrous.sns.economy;

import io.wondrous.sns.SnsEconomyManager;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PurchasableMenuEconomyHelper_Factory implements Factory<PurchasableMenuEconomyHelper> {
  private final Provider<SnsEconomyManager> economyManagerProvider;

  public PurchasableMenuEconomyHelper_Factory(Provider<SnsEconomyManager> economyManagerProvider) {
    this.economyManagerProvider = economyManagerProvider;
  }

  // This factory keeps no instance, so every call builds a new helper around whatever manager the
  // provider returns.
  @Override
  public PurchasableMenuEconomyHelper get() {
    return newInstance(economyManagerProvider.get());
  }

  public static PurchasableMenuEconomyHelper_Factory create(
      Provider<SnsEconomyManager> economyManagerProvider) {
    return new PurchasableMenuEconomyHelper_Factory(economyManagerProvider);
  }

  public static PurchasableMenuEconomyHelper newInstance(SnsEconomyManager economyManager) {
    return new PurchasableMenuEconomyHelper(economyManager);
  }
}
