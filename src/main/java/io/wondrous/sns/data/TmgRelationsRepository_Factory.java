/*
 * Supplies the relations repository from a relations API client, a profile API client and a
 * converter, each held behind a Provider. get() queries the three providers and passes their
 * values to newInstance, which calls the repository constructor, so every call returns a new
 * object.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.relations.TmgRelationsApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgRelationsRepository_Factory implements Factory {
  private final Provider<TmgRelationsApi> apiProvider;

  /**
   * The profile API is injected alongside the relations API, so this repository receives both
   * clients at construction.
   */
  private final Provider<TmgProfileApi> profileApiProvider;

  private final Provider<TmgConverter> converterProvider;

  public TmgRelationsRepository_Factory(Provider<TmgRelationsApi> apiProvider,
      Provider<TmgProfileApi> profileApiProvider, Provider<TmgConverter> converterProvider) {
    this.apiProvider = apiProvider;
    this.profileApiProvider = profileApiProvider;
    this.converterProvider = converterProvider;
  }

  public static TmgRelationsRepository_Factory create(Provider<TmgRelationsApi> apiProvider,
      Provider<TmgProfileApi> profileApiProvider, Provider<TmgConverter> converterProvider) {
    return new TmgRelationsRepository_Factory(apiProvider, profileApiProvider, converterProvider);
  }

  public static TmgRelationsRepository newInstance(TmgRelationsApi api, TmgProfileApi profileApi,
      TmgConverter converter) {
    return new TmgRelationsRepository(api, profileApi, converter);
  }

  @Override
  public TmgRelationsRepository get() {
    // The providers are called left to right, and an exception from any of them propagates out of
    // get().
    return newInstance(apiProvider.get(), profileApiProvider.get(), converterProvider.get());
  }
}
