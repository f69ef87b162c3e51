/*
 * Supplies TmgConnectRepository instances whose sole dependency is a TmgConnectApi, fetched from
 * the stored provider on every get() and passed to the constructor through newInstance; create
 * wraps the constructor for callers that want a static entry point.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.connect.TmgConnectApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgConnectRepository_Factory implements Factory {
  private final Provider<TmgConnectApi> connectApiProvider;

  public TmgConnectRepository_Factory(Provider<TmgConnectApi> connectApiProvider) {
    this.connectApiProvider = connectApiProvider;
  }

  @Override
  public TmgConnectRepository get() {
    return newInstance(connectApiProvider.get());
  }

  public static TmgConnectRepository_Factory create(
      Provider<TmgConnectApi> connectApiProvider) {
    return new TmgConnectRepository_Factory(connectApiProvider);
  }

  public static TmgConnectRepository newInstance(TmgConnectApi connectApi) {
    return new TmgConnectRepository(connectApi);
  }
}
