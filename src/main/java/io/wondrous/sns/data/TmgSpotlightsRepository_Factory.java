/*
 * Creates TmgSpotlightsRepository instances for Dagger from a spotlights API, a TmgConverter and a
 * ConfigRepository. The factory only keeps providers, and each get() resolves all three at that
 * moment and calls newInstance, which constructs a fresh repository. create and newInstance are
 * static entry points for building the factory or the repository directly.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.spotlight.TmgSpotlightsApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgSpotlightsRepository_Factory implements Factory {
  private final Provider<TmgSpotlightsApi> apiProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public TmgSpotlightsRepository_Factory(
      Provider<TmgSpotlightsApi> apiProvider,
      Provider<TmgConverter> converterProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.converterProvider = converterProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  /**
   * If any stored provider is null, the failure surfaces here as a NullPointerException, because
   * the constructor only assigns fields.
   */
  @Override
  public TmgSpotlightsRepository get() {
    return newInstance(apiProvider.get(), converterProvider.get(), configRepositoryProvider.get());
  }

  public static TmgSpotlightsRepository_Factory create(
      Provider<TmgSpotlightsApi> apiProvider,
      Provider<TmgConverter> converterProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new TmgSpotlightsRepository_Factory(apiProvider, converterProvider, configRepositoryProvider);
  }

  public static TmgSpotlightsRepository newInstance(TmgSpotlightsApi api, TmgConverter converter,
      ConfigRepository configRepository) {
    return new TmgSpotlightsRepository(api, converter, configRepository);
  }
}
