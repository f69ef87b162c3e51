/*
 * Supplies TmgEventsRepoModel instances to Dagger. get() resolves the data store, the config
 * repository and the user API, in that order, and hands them to newInstance. get() does no caching
 * of its own, even though the model class is annotated @Singleton, so a single shared model can
 * only come from whatever wraps this factory.
 */
package io.wondrous.sns.data.events;

import io.wondrous.sns.api.tmg.user.TmgUserApi;
import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

import sns.data.db.events.TmgEventsDataStore;

/**
 * Stores three providers and resolves them only in get(), once per call. Each call produces a new
 * TmgEventsRepoModel.
 */
public final class TmgEventsRepoModel_Factory implements Factory<TmgEventsRepoModel> {
  private final Provider<TmgEventsDataStore> dataStoreProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<TmgUserApi> userApiProvider;

  public TmgEventsRepoModel_Factory(Provider<TmgEventsDataStore> dataStoreProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<TmgUserApi> userApiProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public TmgEventsRepoModel get() {
    // The config provider must resolve before the model exists, because the model derives its
    // isEnabled stream from the client events config during construction.
    return newInstance(dataStoreProvider.get(), configRepositoryProvider.get(), userApiProvider.get());
  }

  public static TmgEventsRepoModel_Factory create(Provider<TmgEventsDataStore> dataStoreProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<TmgUserApi> userApiProvider) {
    return new TmgEventsRepoModel_Factory(dataStoreProvider, configRepositoryProvider, userApiProvider);
  }

  /**
   * Takes the dependencies directly; get() routes through here, so construction happens in one
   * place.
   */
  public static TmgEventsRepoModel newInstance(TmgEventsDataStore dataStore,
      ConfigRepository configRepository, TmgUserApi userApi) {
    return new TmgEventsRepoModel(dataStore, configRepository, userApi);
  }
}
