/*
 * Dagger factory that creates a ParseSettingsApi from the current Parse client. It holds no
 * instance of its own, so every get() call constructs another one.
 */
package io.wondrous.sns.api.parse;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParseSettingsApi_Factory implements Factory<ParseSettingsApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseSettingsApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseSettingsApi get() {
    return new ParseSettingsApi(clientProvider.get());
  }

  public static Factory<ParseSettingsApi> create(Provider<ParseClient> clientProvider) {
    return new ParseSettingsApi_Factory(clientProvider);
  }
}
