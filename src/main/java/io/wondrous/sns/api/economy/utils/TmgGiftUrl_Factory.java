/*
 * Dagger factory that builds a new TmgGiftUrl on each get(). It pulls the economy config from its
 * provider at that moment, not when the factory is created.
 */
package io.wondrous.sns.api.economy.utils;

import io.wondrous.sns.api.economy.config.TmgEconomyConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgGiftUrl_Factory implements Factory<TmgGiftUrl> {
  private final Provider<TmgEconomyConfig> configProvider;

  public TmgGiftUrl_Factory(Provider<TmgEconomyConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public TmgGiftUrl get() {
    return new TmgGiftUrl(configProvider.get());
  }

  public static Factory<TmgGiftUrl> create(Provider<TmgEconomyConfig> configProvider) {
    return new TmgGiftUrl_Factory(configProvider);
  }
}
