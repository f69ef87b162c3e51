/*
 * Provides ChannelTokenManager by passing an existing ChannelTokenManager and a ConfigRepository
 * to SnsDataComponent.DataModule.providesTokenManager. Each get() resolves the manager first, then
 * the config, and forwards both through the static method, which throws NullPointerException on a
 * null result.
 */
package io.wondrous.sns.data.di;

import com.meetme.broadcast.data.tokens.ChannelTokenManager;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsDataComponent_DataModule_ProvidesTokenManagerFactory
    implements Factory<ChannelTokenManager> {
  private final Provider<ChannelTokenManager> managerProvider;

  private final Provider<ConfigRepository> configProvider;

  public SnsDataComponent_DataModule_ProvidesTokenManagerFactory(
      Provider<ChannelTokenManager> managerProvider, Provider<ConfigRepository> configProvider) {
    this.managerProvider = managerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ChannelTokenManager get() {
    // This factory caches nothing: each call resolves both providers again and makes a new module
    // call.
    return providesTokenManager(managerProvider.get(), configProvider.get());
  }

  public static SnsDataComponent_DataModule_ProvidesTokenManagerFactory create(
      Provider<ChannelTokenManager> managerProvider, Provider<ConfigRepository> configProvider) {
    return new SnsDataComponent_DataModule_ProvidesTokenManagerFactory(
        managerProvider, configProvider);
  }

  public static ChannelTokenManager providesTokenManager(
      ChannelTokenManager manager, ConfigRepository config) {
    return Preconditions.checkNotNull(
        SnsDataComponent.DataModule.providesTokenManager(manager, config));
  }
}
