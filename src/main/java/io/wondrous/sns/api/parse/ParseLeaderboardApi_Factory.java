/*
 * Builds ParseLeaderboardApi objects for injection. create wraps a ParseClient provider, and each
 * get call asks that provider for a client and passes it to newInstance, which calls the
 * constructor directly.
 */
package io.wondrous.sns.api.parse;

import javax.inject.Provider;

import unnamed.ProfileEditPagerFactory;

public final class ParseLeaderboardApi_Factory implements ProfileEditPagerFactory<ParseLeaderboardApi> {
  private final Provider<ParseClient> parseClientProvider;

  public ParseLeaderboardApi_Factory(Provider<ParseClient> parseClientProvider) {
    this.parseClientProvider = parseClientProvider;
  }

  @Override
  public ParseLeaderboardApi get() {
    // A new ParseLeaderboardApi is made on every call, and nothing is cached here.
    return newInstance(parseClientProvider.get());
  }

  public static ParseLeaderboardApi_Factory create(Provider<ParseClient> parseClientProvider) {
    return new ParseLeaderboardApi_Factory(parseClientProvider);
  }

  public static ParseLeaderboardApi newInstance(ParseClient parseClient) {
    return new ParseLeaderboardApi(parseClient);
  }
}
