/*
 * A Dagger factory that takes the HTTP client and Gson from their providers and hands both to
 * TmgApiModule.providesRetrofit. A null result from that method fails here instead of reaching the
 * rest of the graph.
 */
package io.wondrous.sns.api.tmg.di;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Retrofit instance that TmgApiModule builds from the API client and the Gson.
 */
public final class TmgApiModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Gson> gsonProvider;

  public TmgApiModule_ProvidesRetrofitFactory(Provider<OkHttpClient> httpClientProvider,
      Provider<Gson> gsonProvider) {
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Nothing is cached here, so each get resolves both providers and builds a new Retrofit
    // through the module method.
    return providesRetrofit(httpClientProvider.get(), gsonProvider.get());
  }

  public static TmgApiModule_ProvidesRetrofitFactory create(
      Provider<OkHttpClient> httpClientProvider, Provider<Gson> gsonProvider) {
    // Only wraps the providers; neither is resolved until get is called.
    return new TmgApiModule_ProvidesRetrofitFactory(httpClientProvider, gsonProvider);
  }

  /**
   * Callers that already hold a client and Gson can skip the providers; Preconditions.checkNotNull
   * throws NullPointerException with the message below if the module returns null.
   */
  public static Retrofit providesRetrofit(OkHttpClient httpClient, Gson gson) {
    return Preconditions.checkNotNull(TmgApiModule.providesRetrofit(httpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
