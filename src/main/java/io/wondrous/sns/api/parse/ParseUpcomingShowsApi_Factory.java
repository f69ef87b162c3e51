/*
 * Dagger factory that builds ParseUpcomingShowsApi from a provider of ParseClient. create wraps
 * that provider, and get asks it for a client on each call, so the provider's own scope decides
 * whether separate instances share one client.
 */
package io.wondrous.sns.api.parse;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Creates a new ParseUpcomingShowsApi on every get(); the client is resolved only at that point.
 */
public final class ParseUpcomingShowsApi_Factory implements Factory<ParseUpcomingShowsApi> {
  private final Provider<ParseClient> parseClientProvider;

  public ParseUpcomingShowsApi_Factory(Provider<ParseClient> parseClientProvider) {
    this.parseClientProvider = parseClientProvider;
  }

  @Override
  public ParseUpcomingShowsApi get() {
    return newInstance(parseClientProvider.get());
  }

  public static ParseUpcomingShowsApi_Factory create(Provider<ParseClient> parseClientProvider) {
    return new ParseUpcomingShowsApi_Factory(parseClientProvider);
  }

  /**
   * Builds the API directly from a client already at hand, with no provider involved.
   */
  public static ParseUpcomingShowsApi newInstance(ParseClient parseClient) {
    return new ParseUpcomingShowsApi(parseClient);
  }
}
