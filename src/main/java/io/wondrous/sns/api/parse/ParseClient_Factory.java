/*
 * Builds ParseClient objects for injection from a ParseSettings provider and a Boolean provider.
 * get hands both to newInstance, which calls the ParseClient constructor.
 */
package io.wondrous.sns.api.parse;

import com.parse.ParseSettings;

import javax.inject.Provider;

import unnamed.ProfileEditPagerFactory;

public final class ParseClient_Factory implements ProfileEditPagerFactory<ParseClient> {
  private final Provider<ParseSettings> parseSettingsProvider;

  private final Provider<Boolean> connectedProvider;

  public ParseClient_Factory(Provider<ParseSettings> parseSettingsProvider,
      Provider<Boolean> connectedProvider) {
    this.parseSettingsProvider = parseSettingsProvider;
    this.connectedProvider = connectedProvider;
  }

  @Override
  public ParseClient get() {
    // Settings are read from their provider now, but connectedProvider is passed on as a provider
    // rather than a Boolean. The client therefore receives the source itself, not a value fixed at
    // this moment.
    return newInstance(parseSettingsProvider.get(), connectedProvider);
  }

  public static ParseClient_Factory create(Provider<ParseSettings> parseSettingsProvider,
      Provider<Boolean> connectedProvider) {
    return new ParseClient_Factory(parseSettingsProvider, connectedProvider);
  }

  public static ParseClient newInstance(ParseSettings parseSettings,
      Provider<Boolean> connectedProvider) {
    return new ParseClient(parseSettings, connectedProvider);
  }
}
