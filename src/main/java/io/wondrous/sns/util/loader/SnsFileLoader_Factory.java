/*
 * Dagger factory that builds SnsFileLoader around an OkHttpClient taken from a provider;
 * newInstance skips the provider when a client is already at hand.
 */
package io.wondrous.sns.util.loader;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

public final class SnsFileLoader_Factory implements Factory<SnsFileLoader> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public SnsFileLoader_Factory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public SnsFileLoader get() {
    // Each call resolves the provider again and returns a new loader.
    return newInstance(okHttpClientProvider.get());
  }

  public static SnsFileLoader_Factory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new SnsFileLoader_Factory(okHttpClientProvider);
  }

  public static SnsFileLoader newInstance(OkHttpClient okHttpClient) {
    return new SnsFileLoader(okHttpClient);
  }
}
