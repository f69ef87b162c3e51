package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.profile.TmgProfileApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies TmgProfileApi, created by TmgApiModule from a Retrofit.
 */
public final class TmgApiModule_ProvidesProfileFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesProfileFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesProfileFactory create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesProfileFactory(retrofitProvider);
  }

  public static TmgProfileApi providesProfile(Retrofit retrofit) {
    // Callers that already hold a Retrofit may use this directly. The module's result is passed
    // through Preconditions.checkNotNull and then cast.
    return (TmgProfileApi) Preconditions.checkNotNull(TmgApiModule.providesProfile(retrofit));
  }

  @Override
  public TmgProfileApi get() {
    return providesProfile(retrofitProvider.get());
  }
}
