/*
 * Converts the String server URL from its provider into a ParseServerUrl through the module's
 * `providesParseServerUrl`, rejecting a null result.
 */
package io.wondrous.sns.api.parse.di;

import io.wondrous.sns.api.parse.config.ParseServerUrl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsParseApiModule_ProvidesParseServerUrlFactory implements Factory {
  private final Provider<String> serverUrlProvider;

  public SnsParseApiModule_ProvidesParseServerUrlFactory(Provider<String> serverUrlProvider) {
    this.serverUrlProvider = serverUrlProvider;
  }

  @Override
  public ParseServerUrl get() {
    // The URL String is resolved on every call, so a changed provider value reaches the module on
    // the next `get()`.
    return providesParseServerUrl(serverUrlProvider.get());
  }

  public static SnsParseApiModule_ProvidesParseServerUrlFactory create(
      Provider<String> serverUrlProvider) {
    return new SnsParseApiModule_ProvidesParseServerUrlFactory(serverUrlProvider);
  }

  public static ParseServerUrl providesParseServerUrl(String serverUrl) {
    // If the module returns null, a NullPointerException is thrown here rather than a null
    // ParseServerUrl being handed out.
    return (ParseServerUrl) Preconditions.checkNotNull(SnsParseApiModule.providesParseServerUrl(serverUrl));
  }
}
