/*
 * Supplies the ServerDateInterceptor that the OkHttpClient factory takes as an argument: get()
 * resolves a ServerDelayManager from its provider and passes it to
 * TmgApiModule.providesServerDateInterceptor. Preconditions.checkNotNull rejects a null result.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.internal.ServerDateInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesServerDateInterceptorFactory implements Factory {
  /**
   * ServerDelayManager has no import and is not a java.lang type, so it resolves from this same
   * package.
   */
  private final Provider<ServerDelayManager> managerProvider;

  public TmgApiModule_ProvidesServerDateInterceptorFactory(
      Provider<ServerDelayManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static TmgApiModule_ProvidesServerDateInterceptorFactory create(
      Provider<ServerDelayManager> managerProvider) {
    return new TmgApiModule_ProvidesServerDateInterceptorFactory(managerProvider);
  }

  public static ServerDateInterceptor providesServerDateInterceptor(ServerDelayManager manager) {
    return (ServerDateInterceptor) Preconditions.checkNotNull(TmgApiModule.providesServerDateInterceptor(manager));
  }

  @Override
  public ServerDateInterceptor get() {
    return providesServerDateInterceptor(managerProvider.get());
  }
}
