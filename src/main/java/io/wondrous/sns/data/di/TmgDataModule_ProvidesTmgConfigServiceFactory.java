/*
 * Turns a TmgConfigLibrary, fetched from the injected provider on each get(), into a ConfigService
 * through TmgDataModule.providesTmgConfigService.
 */
package io.wondrous.sns.data.di;

import com.selvetor.config.ConfigService;
import com.selvetor.config.TmgConfigLibrary;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesTmgConfigServiceFactory implements Factory {
  /**
   * The library is fetched inside get(), not in the constructor, so it is resolved only when a
   * ConfigService is actually requested.
   */
  private final Provider<TmgConfigLibrary> configProvider;

  public TmgDataModule_ProvidesTmgConfigServiceFactory(Provider<TmgConfigLibrary> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public ConfigService get() {
    return providesTmgConfigService(configProvider.get());
  }

  public static TmgDataModule_ProvidesTmgConfigServiceFactory create(
      Provider<TmgConfigLibrary> configProvider) {
    return new TmgDataModule_ProvidesTmgConfigServiceFactory(configProvider);
  }

  public static ConfigService providesTmgConfigService(TmgConfigLibrary config) {
    return (ConfigService) Preconditions.checkNotNull(TmgDataModule.providesTmgConfigService(config));
  }
}
