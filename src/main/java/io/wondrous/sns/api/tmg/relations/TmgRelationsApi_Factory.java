/*
 * Creates TmgRelationsApi instances, passing the RelationsApi provider itself rather than a
 * resolved RelationsApi.
 */
package io.wondrous.sns.api.tmg.relations;

import io.wondrous.sns.api.tmg.relations.internal.RelationsApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgRelationsApi_Factory implements Factory {
  private final Provider<RelationsApi> apiProvider;

  public TmgRelationsApi_Factory(Provider<RelationsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static TmgRelationsApi_Factory create(Provider<RelationsApi> apiProvider) {
    return new TmgRelationsApi_Factory(apiProvider);
  }

  public static TmgRelationsApi newInstance(Provider<RelationsApi> apiProvider) {
    return new TmgRelationsApi(apiProvider);
  }

  @Override
  public TmgRelationsApi get() {
    // apiProvider is not called here, so the RelationsApi is resolved only when TmgRelationsApi
    // asks the provider, possibly later or more than once.
    return newInstance(apiProvider);
  }
}
