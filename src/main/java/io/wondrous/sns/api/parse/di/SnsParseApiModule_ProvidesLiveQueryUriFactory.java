/*
 * Provider for ParseLiveQueryUri. It forwards the raw, possibly null live query url to the module
 * method, which maps null to an empty string.
 */
package io.wondrous.sns.api.parse.di;

import io.wondrous.sns.api.parse.config.ParseLiveQueryUri;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsParseApiModule_ProvidesLiveQueryUriFactory implements Factory {
  private final Provider<String> liveQueryUrlProvider;

  public SnsParseApiModule_ProvidesLiveQueryUriFactory(Provider<String> liveQueryUrlProvider) {
    this.liveQueryUrlProvider = liveQueryUrlProvider;
  }

  @Override
  public ParseLiveQueryUri get() {
    return providesLiveQueryUri(liveQueryUrlProvider.get());
  }

  public static SnsParseApiModule_ProvidesLiveQueryUriFactory create(Provider<String> liveQueryUrlProvider) {
    return new SnsParseApiModule_ProvidesLiveQueryUriFactory(liveQueryUrlProvider);
  }

  public static ParseLiveQueryUri providesLiveQueryUri(String liveQueryUrl) {
    // The null check guards the provider's contract, but the module method always returns a newly
    // constructed object, so it does not trip here.
    return Preconditions.checkNotNullFromProvides(SnsParseApiModule.providesLiveQueryUri(liveQueryUrl));
  }
}
