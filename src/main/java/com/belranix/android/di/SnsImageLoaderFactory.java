/*
 * Dagger factory producing the SnsImageLoader that the Belranix module builds from a Context
 * supplied by the injected provider; a null result throws NullPointerException.
 */
package com.belranix.android.di;

import android.content.Context;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsImageLoaderFactory implements Factory {
  private final Provider<Context> contextProvider;

  public SnsImageLoaderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SnsImageLoader get() {
    return provideImageLoader(contextProvider.get());
  }

  /**
   * Each create() call returns a new factory bound to the given provider, as factories with inputs
   * have no shared instance.
   */
  public static SnsImageLoaderFactory create(Provider<Context> contextProvider) {
    return new SnsImageLoaderFactory(contextProvider);
  }

  public static SnsImageLoader provideImageLoader(Context context) {
    return Preconditions.checkNotNull(BelranixModule.Companion.provideImageLoader(context));
  }
}
