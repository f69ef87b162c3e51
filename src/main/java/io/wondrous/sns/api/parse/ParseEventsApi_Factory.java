/*
 * Dagger factory that builds a fresh ParseEventsApi from the client provider. It caches nothing
 * itself, so each get() call constructs another instance.
 */
package io.wondrous.sns.api.parse;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParseEventsApi_Factory implements Factory<ParseEventsApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseEventsApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseEventsApi get() {
    return new ParseEventsApi(clientProvider.get());
  }

  public static Factory<ParseEventsApi> create(Provider<ParseClient> clientProvider) {
    return new ParseEventsApi_Factory(clientProvider);
  }
}
