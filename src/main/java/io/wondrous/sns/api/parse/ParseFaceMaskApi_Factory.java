/*
 * Dagger factory that builds a new ParseFaceMaskApi on each get(). It takes the Parse client and
 * the face-mask asset URL wrapper from their providers at call time.
 */
package io.wondrous.sns.api.parse;

import io.wondrous.sns.api.parse.config.ParseFaceMaskAssetsUrl;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParseFaceMaskApi_Factory implements Factory<ParseFaceMaskApi> {
  private final Provider<ParseClient> clientProvider;

  private final Provider<ParseFaceMaskAssetsUrl> baseFaceMaskAssetsUrlProvider;

  public ParseFaceMaskApi_Factory(
      Provider<ParseClient> clientProvider,
      Provider<ParseFaceMaskAssetsUrl> baseFaceMaskAssetsUrlProvider) {
    this.clientProvider = clientProvider;
    this.baseFaceMaskAssetsUrlProvider = baseFaceMaskAssetsUrlProvider;
  }

  @Override
  public ParseFaceMaskApi get() {
    // Both providers are resolved on every call, so each new instance captures whatever asset URL
    // the provider yields at that moment.
    return new ParseFaceMaskApi(clientProvider.get(), baseFaceMaskAssetsUrlProvider.get());
  }

  public static Factory<ParseFaceMaskApi> create(
      Provider<ParseClient> clientProvider,
      Provider<ParseFaceMaskAssetsUrl> baseFaceMaskAssetsUrlProvider) {
    return new ParseFaceMaskApi_Factory(clientProvider, baseFaceMaskAssetsUrlProvider);
  }
}
