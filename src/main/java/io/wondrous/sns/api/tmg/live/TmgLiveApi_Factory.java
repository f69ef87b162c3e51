package io.wondrous.sns.api.tmg.live;

import io.wondrous.sns.api.tmg.live.internal.LiveApi;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a new TmgLiveApi on every get(), taking a LiveApi from the provider each time.
 */
public final class TmgLiveApi_Factory implements Factory<TmgLiveApi> {
  private final Provider<LiveApi> liveApiProvider;

  public TmgLiveApi_Factory(Provider<LiveApi> liveApiProvider) {
    this.liveApiProvider = liveApiProvider;
  }

  @Override
  public TmgLiveApi get() {
    return new TmgLiveApi(liveApiProvider.get());
  }

  public static Factory<TmgLiveApi> create(Provider<LiveApi> liveApiProvider) {
    return new TmgLiveApi_Factory(liveApiProvider);
  }
}
