/*
 * Creates SimpleWebsocketProducer instances for injection from five providers: the OkHttp client,
 * the user API, Gson, the general API config and the realtime config. create() wraps the
 * providers, and get() resolves each one and calls newInstance, which calls the constructor
 * directly. No null check is applied here, unlike the module-method factories, because a
 * constructor cannot return null.
 */
package io.wondrous.sns.api.tmg.realtime.internal;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeConfig;
import io.wondrous.sns.api.tmg.user.TmgUserApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

public final class SimpleWebsocketProducer_Factory implements Factory {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<TmgUserApi> userApiProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<TmgApiConfig> apiConfigProvider;

  /**
   * Holds the realtime config. It is named for streams but typed as TmgRealtimeConfig, the same
   * type the realtime config factory supplies.
   */
  private final Provider<TmgRealtimeConfig> streamConfigProvider;

  public SimpleWebsocketProducer_Factory(Provider<OkHttpClient> clientProvider,
      Provider<TmgUserApi> userApiProvider, Provider<Gson> gsonProvider,
      Provider<TmgApiConfig> apiConfigProvider, Provider<TmgRealtimeConfig> streamConfigProvider) {
    this.clientProvider = clientProvider;
    this.userApiProvider = userApiProvider;
    this.gsonProvider = gsonProvider;
    this.apiConfigProvider = apiConfigProvider;
    this.streamConfigProvider = streamConfigProvider;
  }

  public static SimpleWebsocketProducer_Factory create(Provider<OkHttpClient> clientProvider,
      Provider<TmgUserApi> userApiProvider, Provider<Gson> gsonProvider,
      Provider<TmgApiConfig> apiConfigProvider, Provider<TmgRealtimeConfig> streamConfigProvider) {
    return new SimpleWebsocketProducer_Factory(clientProvider, userApiProvider, gsonProvider, apiConfigProvider, streamConfigProvider);
  }

  /**
   * This static entry skips providers entirely, for callers that already hold all five
   * dependencies; the argument order matches the constructor.
   */
  public static SimpleWebsocketProducer newInstance(OkHttpClient client, TmgUserApi userApi,
      Gson gson, TmgApiConfig apiConfig, TmgRealtimeConfig streamConfig) {
    return new SimpleWebsocketProducer(client, userApi, gson, apiConfig, streamConfig);
  }

  @Override
  public SimpleWebsocketProducer get() {
    // A new SimpleWebsocketProducer is built on every get(), so sharing one depends on scoping
    // applied outside this class.
    return newInstance(clientProvider.get(), userApiProvider.get(), gsonProvider.get(), apiConfigProvider.get(), streamConfigProvider.get());
  }
}
