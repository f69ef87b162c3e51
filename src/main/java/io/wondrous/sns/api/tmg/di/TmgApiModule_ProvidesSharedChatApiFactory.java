/*
 * Supplies TmgSharedChatApi to the graph: get() resolves a Retrofit from the stored provider on
 * each call and delegates to providesSharedChatApi. That method forwards to
 * TmgApiModule.providesSharedChatApi and throws through Preconditions.checkNotNull if the module
 * returns null.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.sharedchat.TmgSharedChatApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesSharedChatApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * Keeps the provider unresolved, so constructing the factory does not request a Retrofit.
   */
  public TmgApiModule_ProvidesSharedChatApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesSharedChatApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesSharedChatApiFactory(retrofitProvider);
  }

  public static TmgSharedChatApi providesSharedChatApi(Retrofit retrofit) {
    // Callers holding a Retrofit can use this directly. The result is checked by
    // Preconditions.checkNotNull and cast to TmgSharedChatApi.
    return (TmgSharedChatApi) Preconditions.checkNotNull(TmgApiModule.providesSharedChatApi(retrofit));
  }

  @Override
  public TmgSharedChatApi get() {
    return providesSharedChatApi(retrofitProvider.get());
  }
}
