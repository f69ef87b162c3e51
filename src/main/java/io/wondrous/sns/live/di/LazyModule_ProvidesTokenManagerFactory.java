/*
 * Supplies the channel token manager: on each get it reads the optional manager and the config
 * repository from their providers and passes both to LazyModule. It caches nothing itself; the
 * data component makes it a single instance by wrapping it in DoubleCheck.
 */
package io.wondrous.sns.live.di;

import com.meetme.broadcast.data.tokens.ChannelTokenManager;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ChannelTokenManager of LazyModule: the builder's manager, if any, wrapped with the
 * config repository.
 */
public final class LazyModule_ProvidesTokenManagerFactory implements Factory<ChannelTokenManager> {
  private final Provider<ChannelTokenManager> managerProvider;

  private final Provider<ConfigRepository> configProvider;

  public LazyModule_ProvidesTokenManagerFactory(Provider<ChannelTokenManager> managerProvider,
      Provider<ConfigRepository> configProvider) {
    this.managerProvider = managerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ChannelTokenManager get() {
    // Both providers are queried on every call, manager first; with ConfigRepositoryProvider as
    // the config provider, a null config throws before LazyModule is reached.
    return providesTokenManager(managerProvider.get(), configProvider.get());
  }

  public static LazyModule_ProvidesTokenManagerFactory create(
      Provider<ChannelTokenManager> managerProvider, Provider<ConfigRepository> configProvider) {
    return new LazyModule_ProvidesTokenManagerFactory(managerProvider, configProvider);
  }

  public static ChannelTokenManager providesTokenManager(ChannelTokenManager manager,
      ConfigRepository config) {
    // A null result from LazyModule throws NullPointerException instead of being returned.
    return Preconditions.checkNotNull(LazyModule.INSTANCE.providesTokenManager(manager, config));
  }
}
