/*
 * Supplies TmgDeviceCheckApi by handing the provider's Retrofit to
 * TmgApiModule.providesTmgDeviceCheckApi. get() goes through the static providesTmgDeviceCheckApi,
 * whose Preconditions.checkNotNull throws rather than letting a null API reach callers.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.devicecheck.TmgDeviceCheckApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesTmgDeviceCheckApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesTmgDeviceCheckApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesTmgDeviceCheckApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesTmgDeviceCheckApiFactory(retrofitProvider);
  }

  /**
   * Callers that already hold a Retrofit can use this directly without creating the factory.
   */
  public static TmgDeviceCheckApi providesTmgDeviceCheckApi(Retrofit retrofit) {
    return (TmgDeviceCheckApi) Preconditions.checkNotNull(TmgApiModule.providesTmgDeviceCheckApi(retrofit));
  }

  @Override
  public TmgDeviceCheckApi get() {
    return providesTmgDeviceCheckApi(retrofitProvider.get());
  }
}
