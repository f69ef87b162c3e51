/*
 * Supplies TmgInventoryCache from the user API and the config repository. Each get() resolves
 * TmgUserApi, then ConfigRepository. The static providesInventoryCache passes them to
 * TmgDataModule.Companion.providesInventoryCache and throws NullPointerException if the module
 * returns null.
 */
package io.wondrous.sns.data.di;

import io.wondrous.sns.api.tmg.user.TmgUserApi;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.inventory.TmgInventoryCache;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_Companion_ProvidesInventoryCacheFactory
    implements Factory<TmgInventoryCache> {
  private final Provider<TmgUserApi> userApiProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public TmgDataModule_Companion_ProvidesInventoryCacheFactory(
      Provider<TmgUserApi> userApiProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.userApiProvider = userApiProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public TmgInventoryCache get() {
    // This factory adds no caching of its own: every get() makes a separate module call. Two
    // injection points share one inventory cache only if the binding is scoped or the module
    // returns the same object.
    return providesInventoryCache(userApiProvider.get(), configRepositoryProvider.get());
  }

  public static TmgDataModule_Companion_ProvidesInventoryCacheFactory create(
      Provider<TmgUserApi> userApiProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new TmgDataModule_Companion_ProvidesInventoryCacheFactory(
        userApiProvider, configRepositoryProvider);
  }

  public static TmgInventoryCache providesInventoryCache(
      TmgUserApi userApi, ConfigRepository configRepository) {
    return Preconditions.checkNotNull(
        TmgDataModule.Companion.providesInventoryCache(userApi, configRepository));
  }
}
