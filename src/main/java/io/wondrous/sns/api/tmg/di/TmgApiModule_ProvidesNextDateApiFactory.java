/*
 * Creates a TmgNextDateApi from an injected Retrofit through TmgApiModule.providesNextDateApi,
 * null-checking the value before returning it. The static create wraps the provider, and the
 * static providesNextDateApi does the same work for code passing a Retrofit directly.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesNextDateApiFactory implements Factory<TmgNextDateApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesNextDateApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesNextDateApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesNextDateApiFactory(retrofitProvider);
  }

  public static TmgNextDateApi providesNextDateApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(TmgApiModule.providesNextDateApi(retrofit));
  }

  @Override
  public TmgNextDateApi get() {
    // Nothing is stored, so every call goes back to both the provider and the module.
    return providesNextDateApi(retrofitProvider.get());
  }
}
