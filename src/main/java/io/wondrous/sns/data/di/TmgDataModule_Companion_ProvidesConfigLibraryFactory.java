/*
 * Supplies TmgConfigLibrary by passing a resolved TmgConfigLibrary to
 * TmgDataModule.Companion.providesConfigLibrary, along with the unresolved TmgApiLibrary and
 * SnsLogger providers. get() fetches only the first input; the other two reach the module as
 * providers, so the module decides when or whether to resolve them. The static method null-checks
 * the result.
 */
package io.wondrous.sns.data.di;

import com.selvetor.config.TmgConfigLibrary;

import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_Companion_ProvidesConfigLibraryFactory
    implements Factory<TmgConfigLibrary> {
  /**
   * This has the same type as the binding this factory serves, so it must come from a different
   * binding key; otherwise the graph would depend on itself.
   */
  private final Provider<TmgConfigLibrary> builderConfigProvider;

  private final Provider<TmgApiLibrary> apiProvider;

  private final Provider<SnsLogger> loggerProvider;

  public TmgDataModule_Companion_ProvidesConfigLibraryFactory(
      Provider<TmgConfigLibrary> builderConfigProvider,
      Provider<TmgApiLibrary> apiProvider,
      Provider<SnsLogger> loggerProvider) {
    this.builderConfigProvider = builderConfigProvider;
    this.apiProvider = apiProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public TmgConfigLibrary get() {
    // apiProvider and loggerProvider are passed as they are, without calling get(), so the module
    // can delay or skip those lookups.
    return providesConfigLibrary(builderConfigProvider.get(), apiProvider, loggerProvider);
  }

  public static TmgDataModule_Companion_ProvidesConfigLibraryFactory create(
      Provider<TmgConfigLibrary> builderConfigProvider,
      Provider<TmgApiLibrary> apiProvider,
      Provider<SnsLogger> loggerProvider) {
    return new TmgDataModule_Companion_ProvidesConfigLibraryFactory(
        builderConfigProvider, apiProvider, loggerProvider);
  }

  public static TmgConfigLibrary providesConfigLibrary(
      TmgConfigLibrary builderConfig,
      Provider<TmgApiLibrary> apiProvider,
      Provider<SnsLogger> loggerProvider) {
    return Preconditions.checkNotNull(
        TmgDataModule.Companion.providesConfigLibrary(
            builderConfig, apiProvider, loggerProvider));
  }
}
