/*
 * Builds ParseVideoApi objects for injection. create wraps a ParseClient provider, and each get
 * call asks that provider for a client and hands it to newInstance, which calls the constructor
 * directly.
 */
package io.wondrous.sns.api.parse;

import javax.inject.Provider;

import unnamed.ProfileEditPagerFactory;

public final class ParseVideoApi_Factory implements ProfileEditPagerFactory<ParseVideoApi> {
  private final Provider<ParseClient> parseClientProvider;

  public ParseVideoApi_Factory(Provider<ParseClient> parseClientProvider) {
    this.parseClientProvider = parseClientProvider;
  }

  @Override
  public ParseVideoApi get() {
    // A new ParseVideoApi is made on every call, with nothing cached.
    return newInstance(parseClientProvider.get());
  }

  public static ParseVideoApi_Factory create(Provider<ParseClient> parseClientProvider) {
    return new ParseVideoApi_Factory(parseClientProvider);
  }

  public static ParseVideoApi newInstance(ParseClient parseClient) {
    return new ParseVideoApi(parseClient);
  }
}
