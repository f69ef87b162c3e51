/*
 * Supplies a ProductUrl from TmgDataModule.providesGiftUrl, built from the economy config and a
 * product image size. Both inputs come from providers and are resolved on every get(), so a change
 * in either provider's result shows up in the next ProductUrl.
 */
package io.wondrous.sns.data.di;

import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;
import io.wondrous.sns.api.tmg.economy.model.TmgProductImageSize;
import io.wondrous.sns.economy.ProductUrl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesGiftUrlFactory implements Factory {
  private final Provider<TmgEconomyConfig> economyConfigProvider;

  private final Provider<TmgProductImageSize> imageSizeProvider;

  public TmgDataModule_ProvidesGiftUrlFactory(Provider<TmgEconomyConfig> economyConfigProvider,
      Provider<TmgProductImageSize> imageSizeProvider) {
    this.economyConfigProvider = economyConfigProvider;
    this.imageSizeProvider = imageSizeProvider;
  }

  @Override
  public ProductUrl get() {
    // The economy config is fetched first, then the image size, matching the order of the module
    // method's parameters.
    return providesGiftUrl(economyConfigProvider.get(), imageSizeProvider.get());
  }

  public static TmgDataModule_ProvidesGiftUrlFactory create(
      Provider<TmgEconomyConfig> economyConfigProvider,
      Provider<TmgProductImageSize> imageSizeProvider) {
    return new TmgDataModule_ProvidesGiftUrlFactory(economyConfigProvider, imageSizeProvider);
  }

  public static ProductUrl providesGiftUrl(TmgEconomyConfig economyConfig,
      TmgProductImageSize imageSize) {
    return (ProductUrl) Preconditions.checkNotNull(TmgDataModule.providesGiftUrl(economyConfig, imageSize));
  }
}
