/*
 * Supplies a TmgVideoFeaturesApi by taking a Retrofit from its provider and passing it to
 * TmgApiModule.providesVideoFeaturesApi. The static helpers let callers either wrap a provider
 * with create or pass a Retrofit straight to providesVideoFeaturesApi.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.videofeatures.TmgVideoFeaturesApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesVideoFeaturesApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesVideoFeaturesApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesVideoFeaturesApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesVideoFeaturesApiFactory(retrofitProvider);
  }

  /**
   * If the module returns null, checkNotNull throws instead of letting null reach the caller.
   */
  public static TmgVideoFeaturesApi providesVideoFeaturesApi(Retrofit retrofit) {
    return (TmgVideoFeaturesApi) Preconditions.checkNotNull(TmgApiModule.providesVideoFeaturesApi(retrofit));
  }

  @Override
  public TmgVideoFeaturesApi get() {
    return providesVideoFeaturesApi(retrofitProvider.get());
  }
}
