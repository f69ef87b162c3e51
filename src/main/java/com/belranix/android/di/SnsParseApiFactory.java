/*
 * Dagger factory that builds SnsParseApi from five injected dependencies: the app object, an
 * AppDefinition, a BelranixSnsOkHttpProvider, a Parse token provider and an SnsTracker. get()
 * resolves each provider in that order and passes the values to the Parse API module's
 * providesParseApi, and a null result throws NullPointerException. Nothing is cached, so every
 * get() performs all five lookups and one module call.
 */
package com.belranix.android.di;

import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.api.parse.auth.RxParseTokenProvider;
import io.wondrous.sns.data.model.AppDefinition;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.belranix.android.base.BelranixApp;

public final class SnsParseApiFactory implements Factory {
  private final Provider<BelranixApp> applicationProvider;

  private final Provider<AppDefinition> definitionProvider;

  /**
   * Holds a provider of the OkHttp provider type; get() unwraps one level and passes the inner
   * object to the module.
   */
  private final Provider<BelranixSnsOkHttpProvider> providerProvider;

  /**
   * Supplies the RxParseTokenProvider passed as the module's fourth argument.
   */
  private final Provider<RxParseTokenProvider> tokenProvider;

  private final Provider<SnsTracker> snsTrackerProvider;

  public SnsParseApiFactory(Provider<BelranixApp> applicationProvider,
      Provider<AppDefinition> definitionProvider,
      Provider<BelranixSnsOkHttpProvider> providerProvider,
      Provider<RxParseTokenProvider> tokenProvider, Provider<SnsTracker> snsTrackerProvider) {
    this.applicationProvider = applicationProvider;
    this.definitionProvider = definitionProvider;
    this.providerProvider = providerProvider;
    this.tokenProvider = tokenProvider;
    this.snsTrackerProvider = snsTrackerProvider;
  }

  @Override
  public SnsParseApi get() {
    return provideParseApi(applicationProvider.get(), definitionProvider.get(), providerProvider.get(), tokenProvider.get(), snsTrackerProvider.get());
  }

  public static SnsParseApiFactory create(
      Provider<BelranixApp> applicationProvider,
      Provider<AppDefinition> definitionProvider,
      Provider<BelranixSnsOkHttpProvider> providerProvider,
      Provider<RxParseTokenProvider> tokenProvider,
      Provider<SnsTracker> snsTrackerProvider) {
    return new SnsParseApiFactory(applicationProvider, definitionProvider, providerProvider, tokenProvider, snsTrackerProvider);
  }

  /**
   * Callers holding all five values can call this directly; the argument order must match the
   * module signature.
   */
  public static SnsParseApi provideParseApi(BelranixApp application, AppDefinition definition,
      BelranixSnsOkHttpProvider provider, RxParseTokenProvider tokenProvider,
      SnsTracker snsTracker) {
    return Preconditions.checkNotNull(SnsParseApiModule.Companion.providesParseApi(application, definition, provider, tokenProvider, snsTracker));
  }
}
