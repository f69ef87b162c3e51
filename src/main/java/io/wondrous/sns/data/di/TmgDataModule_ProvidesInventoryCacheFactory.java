/*
 * Supplies the TmgInventoryCache that TmgDataModule builds from the user API and the config
 * repository. Both inputs are taken from providers inside get(), and the factory keeps no cache of
 * its own. Whether the result is reused across calls therefore depends on how the module or the
 * graph scopes it.
 */
package io.wondrous.sns.data.di;

import io.wondrous.sns.api.tmg.user.TmgUserApi;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.inventory.TmgInventoryCache;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesInventoryCacheFactory implements Factory {
  private final Provider<TmgUserApi> userApiProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public TmgDataModule_ProvidesInventoryCacheFactory(Provider<TmgUserApi> userApiProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.userApiProvider = userApiProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public TmgInventoryCache get() {
    return providesInventoryCache(userApiProvider.get(), configRepositoryProvider.get());
  }

  public static TmgDataModule_ProvidesInventoryCacheFactory create(
      Provider<TmgUserApi> userApiProvider, Provider<ConfigRepository> configRepositoryProvider) {
    return new TmgDataModule_ProvidesInventoryCacheFactory(userApiProvider, configRepositoryProvider);
  }

  public static TmgInventoryCache providesInventoryCache(TmgUserApi userApi,
      ConfigRepository configRepository) {
    // A null cache from the module throws a NullPointerException here rather than reaching its
    // consumers.
    return (TmgInventoryCache) Preconditions.checkNotNull(TmgDataModule.providesInventoryCache(userApi, configRepository));
  }
}
