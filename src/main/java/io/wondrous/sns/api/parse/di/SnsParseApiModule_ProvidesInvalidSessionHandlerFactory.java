/*
 * Wraps SnsParseApiModule.providesInvalidSessionHandler as a Provider. The component places it
 * inside DoubleCheck, so the handler is built once from the token provider and the shared token
 * holder.
 */
package io.wondrous.sns.api.parse.di;

import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import io.wondrous.sns.api.parse.auth.RxParseTokenProvider;
import io.wondrous.sns.api.parse.util.ParseInvalidSessionHandler;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsParseApiModule_ProvidesInvalidSessionHandlerFactory implements Factory {
  private final Provider<RxParseTokenProvider> tokenProvider;

  private final Provider<ParseTokenHolder> tokenHolderProvider;

  public SnsParseApiModule_ProvidesInvalidSessionHandlerFactory(Provider<RxParseTokenProvider> tokenProvider, Provider<ParseTokenHolder> tokenHolderProvider) {
    this.tokenProvider = tokenProvider;
    this.tokenHolderProvider = tokenHolderProvider;
  }

  @Override
  public ParseInvalidSessionHandler get() {
    // The token holder is taken from its provider at build time. Because that provider is cached
    // in the component, the handler and ParseSettings hold the same instance.
    return providesInvalidSessionHandler(tokenProvider.get(), tokenHolderProvider.get());
  }

  public static SnsParseApiModule_ProvidesInvalidSessionHandlerFactory create(Provider<RxParseTokenProvider> tokenProvider, Provider<ParseTokenHolder> tokenHolderProvider) {
    return new SnsParseApiModule_ProvidesInvalidSessionHandlerFactory(tokenProvider, tokenHolderProvider);
  }

  public static ParseInvalidSessionHandler providesInvalidSessionHandler(RxParseTokenProvider tokenProvider, ParseTokenHolder tokenHolder) {
    // This static method can also be called without a factory instance. A null return from the
    // module method is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SnsParseApiModule.providesInvalidSessionHandler(tokenProvider, tokenHolder));
  }
}
