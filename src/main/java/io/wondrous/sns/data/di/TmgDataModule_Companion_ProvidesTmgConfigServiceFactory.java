/*
 * Derives ConfigService from a TmgConfigLibrary. get() resolves the library, and
 * providesTmgConfigService passes it to TmgDataModule.Companion.providesTmgConfigService and
 * null-checks the result.
 */
package io.wondrous.sns.data.di;

import com.selvetor.config.ConfigService;
import com.selvetor.config.TmgConfigLibrary;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_Companion_ProvidesTmgConfigServiceFactory
    implements Factory<ConfigService> {
  /**
   * Resolved anew on each get(); this factory keeps no TmgConfigLibrary of its own.
   */
  private final Provider<TmgConfigLibrary> configProvider;

  public TmgDataModule_Companion_ProvidesTmgConfigServiceFactory(
      Provider<TmgConfigLibrary> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public ConfigService get() {
    return providesTmgConfigService(configProvider.get());
  }

  public static TmgDataModule_Companion_ProvidesTmgConfigServiceFactory create(
      Provider<TmgConfigLibrary> configProvider) {
    return new TmgDataModule_Companion_ProvidesTmgConfigServiceFactory(configProvider);
  }

  public static ConfigService providesTmgConfigService(TmgConfigLibrary config) {
    // A NullPointerException here means the module returned no ConfigService for the given
    // library.
    return Preconditions.checkNotNull(
        TmgDataModule.Companion.providesTmgConfigService(config));
  }
}
