/*
 * Builds ParseFollowApi objects for injection. create wraps a ParseClient provider, and each get
 * call asks that provider for a client and hands it to newInstance, which calls the constructor
 * directly.
 */
package io.wondrous.sns.api.parse;

import javax.inject.Provider;

import unnamed.ProfileEditPagerFactory;

public final class ParseFollowApi_Factory implements ProfileEditPagerFactory<ParseFollowApi> {
  private final Provider<ParseClient> parseClientProvider;

  public ParseFollowApi_Factory(Provider<ParseClient> parseClientProvider) {
    this.parseClientProvider = parseClientProvider;
  }

  @Override
  public ParseFollowApi get() {
    // A new ParseFollowApi is made on every call, and nothing is cached here.
    return newInstance(parseClientProvider.get());
  }

  public static ParseFollowApi_Factory create(Provider<ParseClient> parseClientProvider) {
    return new ParseFollowApi_Factory(parseClientProvider);
  }

  public static ParseFollowApi newInstance(ParseClient parseClient) {
    return new ParseFollowApi(parseClient);
  }
}
