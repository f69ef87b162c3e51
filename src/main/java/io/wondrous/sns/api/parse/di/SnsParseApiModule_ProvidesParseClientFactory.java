/*
 * Builds a ParseClientKey from a String client key provider by way of the module's
 * `providesParseClient`, refusing a null result.
 */
package io.wondrous.sns.api.parse.di;

import io.wondrous.sns.api.parse.config.ParseClientKey;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsParseApiModule_ProvidesParseClientFactory implements Factory {
  private final Provider<String> clientKeyProvider;

  public SnsParseApiModule_ProvidesParseClientFactory(Provider<String> clientKeyProvider) {
    this.clientKeyProvider = clientKeyProvider;
  }

  @Override
  public ParseClientKey get() {
    // The key String is fetched on each call and passed straight through, with no caching in this
    // factory.
    return providesParseClient(clientKeyProvider.get());
  }

  public static SnsParseApiModule_ProvidesParseClientFactory create(
      Provider<String> clientKeyProvider) {
    return new SnsParseApiModule_ProvidesParseClientFactory(clientKeyProvider);
  }

  public static ParseClientKey providesParseClient(String clientKey) {
    // Preconditions.checkNotNull makes a null ParseClientKey from the module fail fast with a
    // NullPointerException.
    return (ParseClientKey) Preconditions.checkNotNull(SnsParseApiModule.providesParseClient(clientKey));
  }
}
