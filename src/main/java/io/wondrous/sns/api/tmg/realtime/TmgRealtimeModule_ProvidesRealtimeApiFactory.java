/*
 * Supplies the TmgRealtimeApi binding to Dagger: get fetches the implementation and config from
 * providers and passes them to TmgRealtimeModule.providesRealtimeApi, which may attach a logging
 * listener. checkNotNullFromProvides throws if the module method returns null, so the binding is
 * never null.
 */
package io.wondrous.sns.api.tmg.realtime;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgRealtimeModule_ProvidesRealtimeApiFactory implements Factory {
  private final Provider<TmgRealtimeApiImpl> apiProvider;

  private final Provider<TmgRealtimeConfig> configProvider;

  public TmgRealtimeModule_ProvidesRealtimeApiFactory(
      Provider<TmgRealtimeApiImpl> apiProvider, Provider<TmgRealtimeConfig> configProvider) {
    this.apiProvider = apiProvider;
    this.configProvider = configProvider;
  }

  public static TmgRealtimeModule_ProvidesRealtimeApiFactory create(
      Provider<TmgRealtimeApiImpl> apiProvider, Provider<TmgRealtimeConfig> configProvider) {
    return new TmgRealtimeModule_ProvidesRealtimeApiFactory(apiProvider, configProvider);
  }

  public static TmgRealtimeApi providesRealtimeApi(
      TmgRealtimeApiImpl realtimeApi, TmgRealtimeConfig realtimeConfig) {
    return (TmgRealtimeApi) Preconditions.checkNotNullFromProvides(
        TmgRealtimeModule.providesRealtimeApi(realtimeApi, realtimeConfig));
  }

  @Override
  public TmgRealtimeApi get() {
    // Each call runs the module method again; nothing here caches the result.
    return providesRealtimeApi(apiProvider.get(), configProvider.get());
  }
}
