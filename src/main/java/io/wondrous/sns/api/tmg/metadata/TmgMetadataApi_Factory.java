/*
 * Builds TmgMetadataApi objects for Dagger: get asks each of the two providers for an instance and
 * passes them to newInstance, which calls the constructor.
 */
package io.wondrous.sns.api.tmg.metadata;

import io.wondrous.sns.api.tmg.user.TmgUserApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgMetadataApi_Factory implements Factory {
  private final Provider<TmgUserApi> userApiProvider;

  private final Provider<TmgInternalMetadataApi> internalApiProvider;

  public TmgMetadataApi_Factory(
      Provider<TmgUserApi> userApiProvider, Provider<TmgInternalMetadataApi> internalApiProvider) {
    this.userApiProvider = userApiProvider;
    this.internalApiProvider = internalApiProvider;
  }

  public static TmgMetadataApi_Factory create(
      Provider<TmgUserApi> userApiProvider, Provider<TmgInternalMetadataApi> internalApiProvider) {
    return new TmgMetadataApi_Factory(userApiProvider, internalApiProvider);
  }

  public static TmgMetadataApi newInstance(
      TmgUserApi userApi, TmgInternalMetadataApi internalApi) {
    return new TmgMetadataApi(userApi, internalApi);
  }

  @Override
  public TmgMetadataApi get() {
    // The user API comes before the internal API, matching the constructor's argument order.
    // Nothing is cached, so each call builds a new TmgMetadataApi.
    return newInstance(userApiProvider.get(), internalApiProvider.get());
  }
}
