/*
 * Builds ParseBouncerApi objects for injection. create wraps a ParseClient provider, and each get
 * call asks that provider for a client and hands it to newInstance, which calls the constructor
 * directly.
 */
package io.wondrous.sns.api.parse;

import javax.inject.Provider;

import unnamed.ProfileEditPagerFactory;

public final class ParseBouncerApi_Factory implements ProfileEditPagerFactory<ParseBouncerApi> {
  private final Provider<ParseClient> parseClientProvider;

  public ParseBouncerApi_Factory(Provider<ParseClient> parseClientProvider) {
    this.parseClientProvider = parseClientProvider;
  }

  @Override
  public ParseBouncerApi get() {
    // A new ParseBouncerApi is made on every call, and nothing is cached here.
    return newInstance(parseClientProvider.get());
  }

  public static ParseBouncerApi_Factory create(Provider<ParseClient> parseClientProvider) {
    return new ParseBouncerApi_Factory(parseClientProvider);
  }

  public static ParseBouncerApi newInstance(ParseClient parseClient) {
    return new ParseBouncerApi(parseClient);
  }
}
