/*
 * Supplies TmgGoalsApi: get() fetches a Retrofit from its provider and delegates to
 * providesTmgGoalsApi. That method wraps TmgApiModule.providesTmgGoalsApi in
 * Preconditions.checkNotNull, so a null result throws.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.goals.TmgGoalsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesTmgGoalsApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesTmgGoalsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each call returns a new factory around the given provider; none is cached.
   */
  public static TmgApiModule_ProvidesTmgGoalsApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesTmgGoalsApiFactory(retrofitProvider);
  }

  public static TmgGoalsApi providesTmgGoalsApi(Retrofit retrofit) {
    return (TmgGoalsApi) Preconditions.checkNotNull(TmgApiModule.providesTmgGoalsApi(retrofit));
  }

  @Override
  public TmgGoalsApi get() {
    return providesTmgGoalsApi(retrofitProvider.get());
  }
}
