/*
 * Dagger factory that builds a new TmgMediaRepository from the provided Context each time get is
 * called.
 */
package io.wondrous.sns.data.media;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgMediaRepository_Factory implements Factory<TmgMediaRepository> {
  private final Provider<Context> contextProvider;

  public TmgMediaRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TmgMediaRepository get() {
    // The provider is read on every get call, so nothing is cached between calls.
    return new TmgMediaRepository(contextProvider.get());
  }

  public static Factory<TmgMediaRepository> create(Provider<Context> contextProvider) {
    return new TmgMediaRepository_Factory(contextProvider);
  }
}
