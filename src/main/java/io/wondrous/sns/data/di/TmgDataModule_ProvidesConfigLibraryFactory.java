/*
 * Supplies the TmgConfigLibrary by handing TmgDataModule a TmgConfigLibrary from the builder
 * provider, together with the api and logger providers themselves. Only the builder value is
 * resolved inside get(). The TmgApiLibrary and SnsLogger stay wrapped in providers, so the module
 * decides when, or whether, to fetch them.
 */
package io.wondrous.sns.data.di;

import com.selvetor.config.TmgConfigLibrary;

import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesConfigLibraryFactory implements Factory {
  /**
   * Yields the same TmgConfigLibrary type that get() returns. The module takes this value in, and
   * its result is what callers receive.
   */
  private final Provider<TmgConfigLibrary> builderConfigProvider;

  private final Provider<TmgApiLibrary> apiProvider;

  private final Provider<SnsLogger> loggerProvider;

  public TmgDataModule_ProvidesConfigLibraryFactory(
      Provider<TmgConfigLibrary> builderConfigProvider, Provider<TmgApiLibrary> apiProvider,
      Provider<SnsLogger> loggerProvider) {
    this.builderConfigProvider = builderConfigProvider;
    this.apiProvider = apiProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public TmgConfigLibrary get() {
    return providesConfigLibrary(builderConfigProvider.get(), apiProvider, loggerProvider);
  }

  public static TmgDataModule_ProvidesConfigLibraryFactory create(
      Provider<TmgConfigLibrary> builderConfigProvider, Provider<TmgApiLibrary> apiProvider,
      Provider<SnsLogger> loggerProvider) {
    return new TmgDataModule_ProvidesConfigLibraryFactory(builderConfigProvider, apiProvider, loggerProvider);
  }

  public static TmgConfigLibrary providesConfigLibrary(TmgConfigLibrary builderConfig,
      Provider<TmgApiLibrary> api, Provider<SnsLogger> logger) {
    return (TmgConfigLibrary) Preconditions.checkNotNull(TmgDataModule.providesConfigLibrary(builderConfig, api, logger));
  }
}
