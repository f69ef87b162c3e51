/*
 * Builds TmgNextDateRepository instances for injection. Each get() call pulls the API and the
 * converter from their providers and passes them to a new repository, so nothing is shared or
 * cached by this factory. The static create method only wraps the two providers; neither is
 * resolved until get() is called.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgNextDateRepository_Factory implements Factory<TmgNextDateRepository> {
  private final Provider<TmgNextDateApi> nextDateApiProvider;

  private final Provider<TmgConverter> converterProvider;

  public TmgNextDateRepository_Factory(Provider<TmgNextDateApi> nextDateApiProvider, Provider<TmgConverter> converterProvider) {
    this.nextDateApiProvider = nextDateApiProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public TmgNextDateRepository get() {
    // The argument order must match the repository constructor: API first, then converter.
    return new TmgNextDateRepository(nextDateApiProvider.get(), converterProvider.get());
  }

  public static Factory<TmgNextDateRepository> create(Provider<TmgNextDateApi> nextDateApiProvider, Provider<TmgConverter> converterProvider) {
    return new TmgNextDateRepository_Factory(nextDateApiProvider, converterProvider);
  }
}
