/*
 * Creates TmgConfigRepository instances from seven providers. They combine a ConfigService, a
 * legacy host-app config, the economy config API, the web API, a DPI resolver and a product image
 * size with the shared converter. Each get() resolves all seven in constructor order and calls
 * newInstance, so every call builds a new repository. The create method and the constructor are
 * equivalent entry points.
 */
package io.wondrous.sns.data;

import com.selvetor.config.ConfigService;

import io.wondrous.sns.api.tmg.common.TmgDpiResolver;
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;
import io.wondrous.sns.api.tmg.economy.model.TmgProductImageSize;
import io.wondrous.sns.api.tmg.web.TmgWebApi;
import io.wondrous.sns.data.config.LegacyHostAppConfig;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgConfigRepository_Factory implements Factory {
  private final Provider<TmgConverter> tmgConverterProvider;

  /**
   * Some field names differ from their types: tmgConfigServiceProvider holds a ConfigService and
   * economyConfigApiProvider holds a TmgEconomyConfig, so match by type when editing.
   */
  private final Provider<ConfigService> tmgConfigServiceProvider;

  private final Provider<LegacyHostAppConfig> appConfigProvider;

  private final Provider<TmgEconomyConfig> economyConfigApiProvider;

  private final Provider<TmgWebApi> webApiProvider;

  private final Provider<TmgDpiResolver> dpiResolverProvider;

  private final Provider<TmgProductImageSize> productImageSizeProvider;

  /**
   * No provider is called here; the factory is cheap to build and resolves its dependencies lazily
   * in get().
   */
  public TmgConfigRepository_Factory(Provider<TmgConverter> tmgConverterProvider,
      Provider<ConfigService> tmgConfigServiceProvider,
      Provider<LegacyHostAppConfig> appConfigProvider,
      Provider<TmgEconomyConfig> economyConfigApiProvider, Provider<TmgWebApi> webApiProvider,
      Provider<TmgDpiResolver> dpiResolverProvider,
      Provider<TmgProductImageSize> productImageSizeProvider) {
    this.tmgConverterProvider = tmgConverterProvider;
    this.tmgConfigServiceProvider = tmgConfigServiceProvider;
    this.appConfigProvider = appConfigProvider;
    this.economyConfigApiProvider = economyConfigApiProvider;
    this.webApiProvider = webApiProvider;
    this.dpiResolverProvider = dpiResolverProvider;
    this.productImageSizeProvider = productImageSizeProvider;
  }

  @Override
  public TmgConfigRepository get() {
    // The seven arguments are evaluated left to right, so the converter provider is called first
    // and the product image size provider last. A provider that throws leaves the later ones
    // uncalled.
    return newInstance(tmgConverterProvider.get(), tmgConfigServiceProvider.get(), appConfigProvider.get(), economyConfigApiProvider.get(), webApiProvider.get(), dpiResolverProvider.get(), productImageSizeProvider.get());
  }

  public static TmgConfigRepository_Factory create(Provider<TmgConverter> tmgConverterProvider,
      Provider<ConfigService> tmgConfigServiceProvider,
      Provider<LegacyHostAppConfig> appConfigProvider,
      Provider<TmgEconomyConfig> economyConfigApiProvider, Provider<TmgWebApi> webApiProvider,
      Provider<TmgDpiResolver> dpiResolverProvider,
      Provider<TmgProductImageSize> productImageSizeProvider) {
    return new TmgConfigRepository_Factory(tmgConverterProvider, tmgConfigServiceProvider, appConfigProvider, economyConfigApiProvider, webApiProvider, dpiResolverProvider, productImageSizeProvider);
  }

  /**
   * Parameter names match the field names minus the Provider suffix, and their order must keep
   * matching the TmgConfigRepository constructor.
   */
  public static TmgConfigRepository newInstance(TmgConverter tmgConverter,
      ConfigService tmgConfigService, LegacyHostAppConfig appConfig,
      TmgEconomyConfig economyConfigApi, TmgWebApi webApi, TmgDpiResolver dpiResolver,
      TmgProductImageSize productImageSize) {
    return new TmgConfigRepository(tmgConverter, tmgConfigService, appConfig, economyConfigApi, webApi, dpiResolver, productImageSize);
  }
}
