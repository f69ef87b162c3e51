/*
 * Dagger factory with no inputs returning the TMG API module's TmgApiConfig after a null check,
 * through one lazily created shared factory object.
 */
package com.belranix.android.di;

import io.wondrous.sns.api.tmg.TmgApiConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiConfigFactory implements Factory {
  @Override
  public TmgApiConfig get() {
    // Each call reaches the module again; no config is cached here.
    return provideApiConfig();
  }

  public static TmgApiConfigFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static TmgApiConfig provideApiConfig() {
    return Preconditions.checkNotNull(TmgApiModule.Companion.providesApiConfig());
  }

  private static final class SingletonHolder {
    private static final TmgApiConfigFactory INSTANCE = new TmgApiConfigFactory();
  }
}
