/*
 * Builds TmgVideoCallRepository instances for Dagger from a video call API, the realtime API, a
 * TmgConverter and Gson. Each get() resolves the four stored providers in that order and passes
 * the results to newInstance, which constructs a new repository. create offers a static way to
 * build the factory itself.
 */
package io.wondrous.sns.data;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgVideoCallRepository_Factory implements Factory {
  /**
   * Provider fields carry an m prefix while newInstance uses plain parameter names; arguments are
   * matched by position, so order, not naming, links them.
   */
  private final Provider<TmgVideoCallApi> mVideoCallApiProvider;

  private final Provider<TmgRealtimeApi> mRealtimeApiProvider;

  private final Provider<TmgConverter> mConverterProvider;

  private final Provider<Gson> mGsonProvider;

  public TmgVideoCallRepository_Factory(
      Provider<TmgVideoCallApi> mVideoCallApiProvider,
      Provider<TmgRealtimeApi> mRealtimeApiProvider,
      Provider<TmgConverter> mConverterProvider,
      Provider<Gson> mGsonProvider) {
    this.mVideoCallApiProvider = mVideoCallApiProvider;
    this.mRealtimeApiProvider = mRealtimeApiProvider;
    this.mConverterProvider = mConverterProvider;
    this.mGsonProvider = mGsonProvider;
  }

  @Override
  public TmgVideoCallRepository get() {
    return newInstance(mVideoCallApiProvider.get(), mRealtimeApiProvider.get(), mConverterProvider.get(), mGsonProvider.get());
  }

  public static TmgVideoCallRepository_Factory create(
      Provider<TmgVideoCallApi> mVideoCallApiProvider,
      Provider<TmgRealtimeApi> mRealtimeApiProvider,
      Provider<TmgConverter> mConverterProvider,
      Provider<Gson> mGsonProvider) {
    return new TmgVideoCallRepository_Factory(mVideoCallApiProvider, mRealtimeApiProvider, mConverterProvider, mGsonProvider);
  }

  /**
   * Takes the four resolved values in the order get() supplies them and returns a new repository
   * on each call.
   */
  public static TmgVideoCallRepository newInstance(TmgVideoCallApi videoCallApi,
      TmgRealtimeApi realtimeApi, TmgConverter converter, Gson gson) {
    return new TmgVideoCallRepository(videoCallApi, realtimeApi, converter, gson);
  }
}
