/*
 * Dagger factory for the battles API. get() resolves the Retrofit and Gson providers each time it
 * is called. It passes both to a static entry point that forwards to TmgApiModule.providesBattles,
 * which wraps the Retrofit proxy with a battle-vote error converter.
 */
package io.wondrous.sns.api.tmg.di;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesBattlesFactory implements Factory<TmgBattlesApi> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Gson> gsonProvider;

  public TmgApiModule_ProvidesBattlesFactory(Provider<Retrofit> retrofitProvider,
      Provider<Gson> gsonProvider) {
    this.retrofitProvider = retrofitProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TmgBattlesApi get() {
    // Both providers are resolved only inside get(), Retrofit first and then Gson, so creating the
    // factory builds neither.
    return providesBattles(retrofitProvider.get(), gsonProvider.get());
  }

  public static TmgApiModule_ProvidesBattlesFactory create(Provider<Retrofit> retrofitProvider,
      Provider<Gson> gsonProvider) {
    return new TmgApiModule_ProvidesBattlesFactory(retrofitProvider, gsonProvider);
  }

  /**
   * Static entry point that calls the module method and checks the wrapped battles API with
   * Preconditions before returning it.
   */
  public static TmgBattlesApi providesBattles(Retrofit retrofit, Gson gson) {
    // A null result from the module method ends here in a NullPointerException rather than being
    // returned.
    return (TmgBattlesApi) Preconditions.checkNotNull(TmgApiModule.providesBattles(retrofit, gson));
  }
}
