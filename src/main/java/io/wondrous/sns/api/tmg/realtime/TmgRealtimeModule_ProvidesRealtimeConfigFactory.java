/*
 * Supplies a TmgRealtimeConfig for injection by passing the config from its provider through
 * TmgRealtimeModule.providesRealtimeConfig and rejecting a null result.
 */
package io.wondrous.sns.api.tmg.realtime;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgRealtimeModule_ProvidesRealtimeConfigFactory implements Factory {
  private final Provider<TmgRealtimeConfig> configProvider;

  public TmgRealtimeModule_ProvidesRealtimeConfigFactory(Provider<TmgRealtimeConfig> configProvider) {
    this.configProvider = configProvider;
  }

  public static TmgRealtimeModule_ProvidesRealtimeConfigFactory create(Provider<TmgRealtimeConfig> configProvider) {
    return new TmgRealtimeModule_ProvidesRealtimeConfigFactory(configProvider);
  }

  /**
   * This static path works without a factory instance, and Preconditions.checkNotNull throws if
   * the module method returns null.
   */
  public static TmgRealtimeConfig providesRealtimeConfig(TmgRealtimeConfig config) {
    return Preconditions.checkNotNull(TmgRealtimeModule.providesRealtimeConfig(config));
  }

  @Override
  public TmgRealtimeConfig get() {
    // The provider is resolved on every call, so nothing is cached in this factory.
    return providesRealtimeConfig(configProvider.get());
  }
}
