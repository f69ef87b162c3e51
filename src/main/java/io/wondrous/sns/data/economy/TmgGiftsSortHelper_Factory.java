/*
 * Builds TmgGiftsSortHelper for Dagger from ConfigRepository and InventoryRepository providers.
 * The factory stores them on creation and reads both each time get() is called.
 */
package io.wondrous.sns.data.economy;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.InventoryRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgGiftsSortHelper_Factory implements Factory<TmgGiftsSortHelper> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<InventoryRepository> inventoryRepositoryProvider;

  public TmgGiftsSortHelper_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.inventoryRepositoryProvider = inventoryRepositoryProvider;
  }

  @Override
  public TmgGiftsSortHelper get() {
    // The config provider is read before the inventory provider, and each call yields a new
    // helper, unless a scope around this factory caches it.
    return newInstance(configRepositoryProvider.get(), inventoryRepositoryProvider.get());
  }

  public static TmgGiftsSortHelper_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider) {
    // Unlike the stateless factories, this one holds providers, so each call creates a new factory
    // object.
    return new TmgGiftsSortHelper_Factory(configRepositoryProvider, inventoryRepositoryProvider);
  }

  public static TmgGiftsSortHelper newInstance(ConfigRepository configRepository,
      InventoryRepository inventoryRepository) {
    // Lets callers that already hold both repositories build the helper without providers.
    return new TmgGiftsSortHelper(configRepository, inventoryRepository);
  }
}
