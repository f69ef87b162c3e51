/*
 * Dagger factory for TmgInventoryRepository. The ten providers are stored when the factory is
 * built, and each get() pulls one value from every provider in constructor order and passes them
 * to newInstance. get() itself keeps nothing, so every call builds a new repository, and whether
 * the dependencies are shared depends on how each provider is scoped. create wraps the providers
 * into a factory, and newInstance calls the constructor directly with values that are already
 * resolved.
 */
package io.wondrous.sns.data.inventory;

import androidx.lifecycle.LifecycleOwner;
import com.google.gson.Gson;
import io.wondrous.sns.api.tmg.inventory.TmgInventoryApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.tmg.user.TmgUserApi;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.economy.TmgGiftsManager;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.util.SnsClock;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory extends javax.inject.Provider, so this factory can be used wherever a Provider of the
 * repository is expected.
 */
public final class TmgInventoryRepository_Factory implements Factory<TmgInventoryRepository> {
  /**
   * Holding providers rather than values means no dependency is resolved until get() runs.
   */
  private final Provider<TmgInventoryApi> inventoryApiProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<TmgGiftsManager> giftsManagerProvider;

  private final Provider<LifecycleOwner> lifecycleOwnerProvider;

  private final Provider<TmgInventoryCache> inventoryCacheProvider;

  private final Provider<TmgUserApi> userApiProvider;

  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsClock> clockProvider;

  /**
   * The ten providers must arrive in the repository constructor's order, because get() forwards
   * them by position.
   */
  public TmgInventoryRepository_Factory(Provider<TmgInventoryApi> inventoryApiProvider,
      Provider<Gson> gsonProvider, Provider<TmgConverter> converterProvider,
      Provider<TmgGiftsManager> giftsManagerProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider,
      Provider<TmgInventoryCache> inventoryCacheProvider, Provider<TmgUserApi> userApiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<SnsClock> clockProvider) {
    this.inventoryApiProvider = inventoryApiProvider;
    this.gsonProvider = gsonProvider;
    this.converterProvider = converterProvider;
    this.giftsManagerProvider = giftsManagerProvider;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
    this.inventoryCacheProvider = inventoryCacheProvider;
    this.userApiProvider = userApiProvider;
    this.realtimeApiProvider = realtimeApiProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public TmgInventoryRepository get() {
    // Each provider is asked for a value on every call, so unscoped dependencies are created anew
    // for each repository.
    return newInstance(inventoryApiProvider.get(), gsonProvider.get(), converterProvider.get(), giftsManagerProvider.get(), lifecycleOwnerProvider.get(), inventoryCacheProvider.get(), userApiProvider.get(), realtimeApiProvider.get(), configRepositoryProvider.get(), clockProvider.get());
  }

  /**
   * Simply wraps the constructor; nothing is resolved at this point.
   */
  public static TmgInventoryRepository_Factory create(
      Provider<TmgInventoryApi> inventoryApiProvider, Provider<Gson> gsonProvider,
      Provider<TmgConverter> converterProvider, Provider<TmgGiftsManager> giftsManagerProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider,
      Provider<TmgInventoryCache> inventoryCacheProvider, Provider<TmgUserApi> userApiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<SnsClock> clockProvider) {
    return new TmgInventoryRepository_Factory(inventoryApiProvider, gsonProvider, converterProvider, giftsManagerProvider, lifecycleOwnerProvider, inventoryCacheProvider, userApiProvider, realtimeApiProvider, configRepositoryProvider, clockProvider);
  }

  /**
   * Takes plain values, so calling it twice with the same arguments gives two separate
   * repositories that share those dependencies.
   */
  public static TmgInventoryRepository newInstance(TmgInventoryApi inventoryApi, Gson gson,
      TmgConverter converter, TmgGiftsManager giftsManager, LifecycleOwner lifecycleOwner,
      TmgInventoryCache inventoryCache, TmgUserApi userApi, TmgRealtimeApi realtimeApi,
      ConfigRepository configRepository, SnsClock clock) {
    return new TmgInventoryRepository(inventoryApi, gson, converter, giftsManager, lifecycleOwner, inventoryCache, userApi, realtimeApi, configRepository, clock);
  }
}
