/*
 * Dagger factory that wires a LiveApi and a TmgErrorConverter into the TmgLiveApi constructor;
 * because it calls a constructor rather than a module method, it needs no null check, and create
 * is a static shortcut returning a new factory.
 */
package io.wondrous.sns.api.tmg.live;

import io.wondrous.sns.api.tmg.exception.giftorders.TmgErrorConverter;
import io.wondrous.sns.api.tmg.live.internal.LiveApi;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a new TmgLiveApi on every get(), taking a LiveApi and an error converter from the
 * providers each time.
 */
public final class TmgLiveApi_Factory implements Factory<TmgLiveApi> {
  private final Provider<LiveApi> liveApiProvider;

  private final Provider<TmgErrorConverter> errorConverterProvider;

  public TmgLiveApi_Factory(
      Provider<LiveApi> liveApiProvider, Provider<TmgErrorConverter> errorConverterProvider) {
    this.liveApiProvider = liveApiProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  @Override
  public TmgLiveApi get() {
    // Whether instances are shared between TmgLiveApi objects depends on how the two providers are
    // scoped.
    return new TmgLiveApi(liveApiProvider.get(), errorConverterProvider.get());
  }

  public static Factory<TmgLiveApi> create(
      Provider<LiveApi> liveApiProvider, Provider<TmgErrorConverter> errorConverterProvider) {
    return new TmgLiveApi_Factory(liveApiProvider, errorConverterProvider);
  }
}
