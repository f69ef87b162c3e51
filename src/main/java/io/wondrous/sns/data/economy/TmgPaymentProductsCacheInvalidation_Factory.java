/*
 * Builds TmgPaymentProductsCacheInvalidation for Dagger from ConfigRepository and
 * InventoryRepository providers. It keeps them and resolves both only inside get(), which hands
 * the results to newInstance.
 */
package io.wondrous.sns.data.economy;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.InventoryRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgPaymentProductsCacheInvalidation_Factory implements Factory<TmgPaymentProductsCacheInvalidation> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<InventoryRepository> inventoryRepositoryProvider;

  /**
   * Storing providers instead of values defers creating the repositories until the first get(),
   * which also avoids creating them if no instance is ever requested.
   */
  public TmgPaymentProductsCacheInvalidation_Factory(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.inventoryRepositoryProvider = inventoryRepositoryProvider;
  }

  @Override
  public TmgPaymentProductsCacheInvalidation get() {
    // The config provider runs first. If it throws, the inventory provider is not called. Every
    // call constructs a separate object.
    return newInstance(configRepositoryProvider.get(), inventoryRepositoryProvider.get());
  }

  public static TmgPaymentProductsCacheInvalidation_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider) {
    // A new factory per call, bound to the given providers.
    return new TmgPaymentProductsCacheInvalidation_Factory(configRepositoryProvider, inventoryRepositoryProvider);
  }

  public static TmgPaymentProductsCacheInvalidation newInstance(ConfigRepository configRepository,
      InventoryRepository inventoryRepository) {
    // Arguments are positional and match the constructor's order of config repository, then
    // inventory repository.
    return new TmgPaymentProductsCacheInvalidation(configRepository, inventoryRepository);
  }
}
