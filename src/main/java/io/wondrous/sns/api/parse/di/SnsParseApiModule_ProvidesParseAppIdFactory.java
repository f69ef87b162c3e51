/*
 * Turns a plain String application id from its provider into a ParseAppId through the module's
 * `providesParseAppId`, and refuses a null result.
 */
package io.wondrous.sns.api.parse.di;

import io.wondrous.sns.api.parse.config.ParseAppId;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsParseApiModule_ProvidesParseAppIdFactory implements Factory {
  private final Provider<String> applicationIdProvider;

  public SnsParseApiModule_ProvidesParseAppIdFactory(Provider<String> applicationIdProvider) {
    this.applicationIdProvider = applicationIdProvider;
  }

  @Override
  public ParseAppId get() {
    // The String is resolved on every `get()`, so each call yields whatever the module builds from
    // the provider's current value.
    return providesParseAppId(applicationIdProvider.get());
  }

  public static SnsParseApiModule_ProvidesParseAppIdFactory create(
      Provider<String> applicationIdProvider) {
    return new SnsParseApiModule_ProvidesParseAppIdFactory(applicationIdProvider);
  }

  public static ParseAppId providesParseAppId(String applicationId) {
    // A null from the module raises a NullPointerException here instead of reaching the caller.
    return (ParseAppId) Preconditions.checkNotNull(SnsParseApiModule.providesParseAppId(applicationId));
  }
}
