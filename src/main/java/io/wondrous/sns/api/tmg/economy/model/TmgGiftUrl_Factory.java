/*
 * Creates a new TmgGiftUrl on every get(), passing the TmgEconomyConfig the stored provider
 * currently returns; newInstance does the same for callers that already hold a config.
 */
package io.wondrous.sns.api.tmg.economy.model;

import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgGiftUrl_Factory implements Factory<TmgGiftUrl> {
  private final Provider<TmgEconomyConfig> configProvider;

  public TmgGiftUrl_Factory(Provider<TmgEconomyConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public TmgGiftUrl get() {
    return newInstance(configProvider.get());
  }

  public static TmgGiftUrl_Factory create(Provider<TmgEconomyConfig> configProvider) {
    return new TmgGiftUrl_Factory(configProvider);
  }

  public static TmgGiftUrl newInstance(TmgEconomyConfig config) {
    return new TmgGiftUrl(config);
  }
}
