/*
 * Creates the profile repository from a profile API client, a user API client, a converter, the
 * config and settings repositories, and a profile storage object. The factory stores six providers
 * and does nothing further until get() is called. get() then queries each provider and passes the
 * values through newInstance into the repository constructor in the same order, so every call
 * returns a new repository.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.user.TmgUserApi;
import io.wondrous.sns.data.common.TmgProfileStorage;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgProfileRepository_Factory implements Factory {
  private final Provider<TmgProfileApi> profileApiProvider;

  private final Provider<TmgUserApi> userApiProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  /**
   * The settings repository is taken through its own provider, so whichever SettingsRepository
   * binding is active when get() runs is the one the profile repository receives.
   */
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * The same TmgProfileStorage type is also given to the metadata repository factory, so the two
   * repositories share that storage only when its binding returns a shared instance.
   */
  private final Provider<TmgProfileStorage> profileStorageProvider;

  public TmgProfileRepository_Factory(Provider<TmgProfileApi> profileApiProvider,
      Provider<TmgUserApi> userApiProvider, Provider<TmgConverter> converterProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<TmgProfileStorage> profileStorageProvider) {
    this.profileApiProvider = profileApiProvider;
    this.userApiProvider = userApiProvider;
    this.converterProvider = converterProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.profileStorageProvider = profileStorageProvider;
  }

  public static TmgProfileRepository_Factory create(Provider<TmgProfileApi> profileApiProvider,
      Provider<TmgUserApi> userApiProvider, Provider<TmgConverter> converterProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<TmgProfileStorage> profileStorageProvider) {
    return new TmgProfileRepository_Factory(profileApiProvider, userApiProvider, converterProvider, configRepositoryProvider, settingsRepositoryProvider, profileStorageProvider);
  }

  /**
   * The last parameter is named tmgProfileStorage here but is passed in the position the
   * profileStorageProvider value fills in get().
   */
  public static TmgProfileRepository newInstance(TmgProfileApi profileApi, TmgUserApi userApi,
      TmgConverter converter, ConfigRepository configRepository,
      SettingsRepository settingsRepository, TmgProfileStorage tmgProfileStorage) {
    return new TmgProfileRepository(profileApi, userApi, converter, configRepository, settingsRepository, tmgProfileStorage);
  }

  @Override
  public TmgProfileRepository get() {
    // The six providers are called in constructor order. If any one throws, the exception leaves
    // get() and no repository is created.
    return newInstance(profileApiProvider.get(), userApiProvider.get(), converterProvider.get(), configRepositoryProvider.get(), settingsRepositoryProvider.get(), profileStorageProvider.get());
  }
}
