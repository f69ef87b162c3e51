/*
 * Builds ParseProfileApi objects for injection. create wraps a ParseClient provider, and each get
 * call asks that provider for a client and hands it to newInstance, which calls the constructor
 * directly.
 */
package io.wondrous.sns.api.parse;

import javax.inject.Provider;

import unnamed.ProfileEditPagerFactory;

public final class ParseProfileApi_Factory implements ProfileEditPagerFactory<ParseProfileApi> {
  private final Provider<ParseClient> parseClientProvider;

  public ParseProfileApi_Factory(Provider<ParseClient> parseClientProvider) {
    this.parseClientProvider = parseClientProvider;
  }

  @Override
  public ParseProfileApi get() {
    // A new ParseProfileApi is made on every call, and nothing is cached here.
    return newInstance(parseClientProvider.get());
  }

  public static ParseProfileApi_Factory create(Provider<ParseClient> parseClientProvider) {
    return new ParseProfileApi_Factory(parseClientProvider);
  }

  public static ParseProfileApi newInstance(ParseClient parseClient) {
    return new ParseProfileApi(parseClient);
  }
}
