/*
 * Adapts SnsParseApiModule.providesClientBuilder to a Provider. get() reads the three dependency
 * providers and calls the module method, and nothing here caches the result, so every get() yields
 * a newly configured builder.
 */
package io.wondrous.sns.api.parse.di;

import io.wondrous.sns.api.parse.auth.ParseHostInterceptor;
import io.wondrous.sns.api.parse.auth.ParseUserAgentInterceptor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsParseApiModule_ProvidesClientBuilderFactory implements Factory {
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<ParseHostInterceptor> hostInterceptorProvider;

  private final Provider<ParseUserAgentInterceptor> userAgentInterceptorProvider;

  public SnsParseApiModule_ProvidesClientBuilderFactory(Provider<OkHttpClient.Builder> builderProvider, Provider<ParseHostInterceptor> hostInterceptorProvider, Provider<ParseUserAgentInterceptor> userAgentInterceptorProvider) {
    this.builderProvider = builderProvider;
    this.hostInterceptorProvider = hostInterceptorProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // Each get() asks all three providers. The builder provider may yield null, which the module
    // method handles by creating a default builder.
    return providesClientBuilder(builderProvider.get(), hostInterceptorProvider.get(), userAgentInterceptorProvider.get());
  }

  public static SnsParseApiModule_ProvidesClientBuilderFactory create(Provider<OkHttpClient.Builder> builderProvider, Provider<ParseHostInterceptor> hostInterceptorProvider, Provider<ParseUserAgentInterceptor> userAgentInterceptorProvider) {
    return new SnsParseApiModule_ProvidesClientBuilderFactory(builderProvider, hostInterceptorProvider, userAgentInterceptorProvider);
  }

  public static OkHttpClient.Builder providesClientBuilder(OkHttpClient.Builder builder, ParseHostInterceptor hostInterceptor, ParseUserAgentInterceptor userAgentInterceptor) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a broken provider fails here rather than in a later consumer.
    return Preconditions.checkNotNullFromProvides(SnsParseApiModule.providesClientBuilder(builder, hostInterceptor, userAgentInterceptor));
  }
}
