/*
 * Yields a TmgChatApi by reading a Retrofit and a Gson from their providers and giving both to
 * TmgApiModule.providesChat. The static providesChat does the same work for callers holding the
 * two objects directly, and its result is checked by Preconditions.checkNotNull before it is
 * returned.
 */
package io.wondrous.sns.api.tmg.di;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.chat.TmgChatApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesChatFactory implements Factory<TmgChatApi> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Gson> gsonProvider;

  public TmgApiModule_ProvidesChatFactory(
      Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider) {
    this.retrofitProvider = retrofitProvider;
    this.gsonProvider = gsonProvider;
  }

  public static TmgApiModule_ProvidesChatFactory create(
      Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider) {
    return new TmgApiModule_ProvidesChatFactory(retrofitProvider, gsonProvider);
  }

  public static TmgChatApi providesChat(Retrofit retrofit, Gson gson) {
    return Preconditions.checkNotNull(TmgApiModule.providesChat(retrofit, gson));
  }

  @Override
  public TmgChatApi get() {
    // Arguments are evaluated left to right, so Retrofit is fetched before Gson; both are fetched
    // afresh on each call because nothing is cached in this factory.
    return providesChat(retrofitProvider.get(), gsonProvider.get());
  }
}
