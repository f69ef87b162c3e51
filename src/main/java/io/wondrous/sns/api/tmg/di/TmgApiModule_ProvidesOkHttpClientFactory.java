/*
 * Builds the OkHttpClient used by the API layer: get() pulls a base client, the user-agent,
 * language-header and server-date interceptors and the TmgApiConfig from five providers. It passes
 * them, in that fixed order, to TmgApiModule.providesOkHttpClient. How the interceptors are
 * attached is decided in the module, not here. A null result from the module fails in
 * Preconditions.checkNotNull instead of reaching callers.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.internal.LanguageHeaderInterceptor;
import io.wondrous.sns.api.tmg.internal.ServerDateInterceptor;
import io.wondrous.sns.api.tmg.internal.UserAgentInterceptor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesOkHttpClientFactory implements Factory {
  /**
   * Supplies the client passed as the module's first argument; what the module does with it is
   * decided there.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<LanguageHeaderInterceptor> languageInterceptorProvider;

  private final Provider<ServerDateInterceptor> serverDateInterceptorProvider;

  private final Provider<TmgApiConfig> configProvider;

  /**
   * Stores the five providers without calling them, so no dependency is resolved until get().
   */
  public TmgApiModule_ProvidesOkHttpClientFactory(Provider<OkHttpClient> clientProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<LanguageHeaderInterceptor> languageInterceptorProvider,
      Provider<ServerDateInterceptor> serverDateInterceptorProvider,
      Provider<TmgApiConfig> configProvider) {
    this.clientProvider = clientProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.languageInterceptorProvider = languageInterceptorProvider;
    this.serverDateInterceptorProvider = serverDateInterceptorProvider;
    this.configProvider = configProvider;
  }

  /**
   * Static entry point for wiring the factory; it only forwards the providers to the constructor.
   */
  public static TmgApiModule_ProvidesOkHttpClientFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<LanguageHeaderInterceptor> languageInterceptorProvider,
      Provider<ServerDateInterceptor> serverDateInterceptorProvider,
      Provider<TmgApiConfig> configProvider) {
    return new TmgApiModule_ProvidesOkHttpClientFactory(clientProvider,
        userAgentInterceptorProvider, languageInterceptorProvider, serverDateInterceptorProvider, configProvider);
  }

  /**
   * Callable directly with ready instances, bypassing the providers. The module's result still
   * goes through Preconditions.checkNotNull before reaching the caller.
   */
  public static OkHttpClient providesOkHttpClient(OkHttpClient client,
      UserAgentInterceptor userAgentInterceptor, LanguageHeaderInterceptor languageInterceptor,
      ServerDateInterceptor serverDateInterceptor, TmgApiConfig config) {
    return (OkHttpClient) Preconditions.checkNotNull(TmgApiModule.providesOkHttpClient(client, userAgentInterceptor, languageInterceptor, serverDateInterceptor, config));
  }

  @Override
  public OkHttpClient get() {
    // Each call resolves all five providers again, in argument order; whether that yields new or
    // shared instances depends on how those providers are bound.
    return providesOkHttpClient(clientProvider.get(), userAgentInterceptorProvider.get(), languageInterceptorProvider.get(), serverDateInterceptorProvider.get(), configProvider.get());
  }
}
