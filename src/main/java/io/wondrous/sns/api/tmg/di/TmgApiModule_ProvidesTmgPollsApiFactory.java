/*
 * Supplies TmgPollsApi: get() resolves a Retrofit and a Gson from two providers and passes them,
 * in that order, to TmgApiModule.providesTmgPollsApi. The call goes through the static
 * providesTmgPollsApi, which rejects a null result with Preconditions.checkNotNull.
 */
package io.wondrous.sns.api.tmg.di;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.polls.TmgPollsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesTmgPollsApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * Gson is the extra dependency that sets this factory apart from the factories that take only a
   * Retrofit; what the module does with it is decided there.
   */
  private final Provider<Gson> gsonProvider;

  public TmgApiModule_ProvidesTmgPollsApiFactory(Provider<Retrofit> retrofitProvider,
      Provider<Gson> gsonProvider) {
    this.retrofitProvider = retrofitProvider;
    this.gsonProvider = gsonProvider;
  }

  public static TmgApiModule_ProvidesTmgPollsApiFactory create(Provider<Retrofit> retrofitProvider,
      Provider<Gson> gsonProvider) {
    return new TmgApiModule_ProvidesTmgPollsApiFactory(retrofitProvider, gsonProvider);
  }

  public static TmgPollsApi providesTmgPollsApi(Retrofit retrofit, Gson gson) {
    return (TmgPollsApi) Preconditions.checkNotNull(TmgApiModule.providesTmgPollsApi(retrofit, gson));
  }

  @Override
  public TmgPollsApi get() {
    return providesTmgPollsApi(retrofitProvider.get(), gsonProvider.get());
  }
}
