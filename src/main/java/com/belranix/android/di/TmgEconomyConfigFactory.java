package com.belranix.android.di;

import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;

import unnamed.LoginManagerFactory;
import unnamed.Preconditions2;

public final class TmgEconomyConfigFactory implements LoginManagerFactory {
  @Override
  public TmgEconomyConfig get() {
    return provideEconomyConfig();
  }

  /**
   * Shared instance from SingletonHolder; the JVM creates it at most once, on first use.
   */
  public static TmgEconomyConfigFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static TmgEconomyConfig provideEconomyConfig() {
    return Preconditions2.checkNotNull(TmgApiModule.Companion.providesEconomyConfig());
  }

  private static final class SingletonHolder {
    private static final TmgEconomyConfigFactory INSTANCE = new TmgEconomyConfigFactory();
  }
}
