/*
 * Dagger factory with no inputs that returns the TMG API module's TmgEconomyConfig, rejecting
 * null, and shares one factory object through a lazily loaded holder.
 */
package com.belranix.android.di;

import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgEconomyConfigFactory implements Factory {
  @Override
  public TmgEconomyConfig get() {
    // The module is asked anew on each call.
    return provideEconomyConfig();
  }

  public static TmgEconomyConfigFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static TmgEconomyConfig provideEconomyConfig() {
    return Preconditions.checkNotNull(TmgApiModule.Companion.providesEconomyConfig());
  }

  private static final class SingletonHolder {
    private static final TmgEconomyConfigFactory INSTANCE = new TmgEconomyConfigFactory();
  }
}
