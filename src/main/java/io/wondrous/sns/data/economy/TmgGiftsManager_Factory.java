/*
 * Builds TmgGiftsManager for Dagger from a ConfigRepository provider, which is kept and queried
 * only when an instance is requested.
 */
package io.wondrous.sns.data.economy;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgGiftsManager_Factory implements Factory<TmgGiftsManager> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  public TmgGiftsManager_Factory(Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public TmgGiftsManager get() {
    // The provider is read on every call and a new manager is built each time, so any sharing
    // depends on the scope applied around this factory.
    return newInstance(configRepositoryProvider.get());
  }

  public static TmgGiftsManager_Factory create(Provider<ConfigRepository> configRepositoryProvider) {
    return new TmgGiftsManager_Factory(configRepositoryProvider);
  }

  /**
   * Static entry point that skips the provider, for callers that already hold a ConfigRepository.
   */
  public static TmgGiftsManager newInstance(ConfigRepository configRepository) {
    return new TmgGiftsManager(configRepository);
  }
}
