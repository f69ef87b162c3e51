/*
 * Supplies TmgNextDateRepository instances through Dagger's Factory contract. The factory keeps
 * the API and converter providers. Each get() asks both for a value and hands them to newInstance,
 * which calls the constructor. The static create and newInstance let a component wire the factory,
 * or build a repository, without calling the constructor directly.
 */
package io.wondrous.sns.data.nextdate;

import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgNextDateRepository_Factory implements Factory<TmgNextDateRepository> {
  private final Provider<TmgNextDateApi> nextDateApiProvider;

  private final Provider<TmgConverter> converterProvider;

  public TmgNextDateRepository_Factory(Provider<TmgNextDateApi> nextDateApiProvider,
      Provider<TmgConverter> converterProvider) {
    this.nextDateApiProvider = nextDateApiProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public TmgNextDateRepository get() {
    // Nothing is cached here, so every call builds a new repository. Any single-instance behaviour
    // must come from a wrapper around this factory.
    return newInstance(nextDateApiProvider.get(), converterProvider.get());
  }

  public static TmgNextDateRepository_Factory create(Provider<TmgNextDateApi> nextDateApiProvider,
      Provider<TmgConverter> converterProvider) {
    return new TmgNextDateRepository_Factory(nextDateApiProvider, converterProvider);
  }

  public static TmgNextDateRepository newInstance(TmgNextDateApi nextDateApi,
      TmgConverter converter) {
    return new TmgNextDateRepository(nextDateApi, converter);
  }
}
