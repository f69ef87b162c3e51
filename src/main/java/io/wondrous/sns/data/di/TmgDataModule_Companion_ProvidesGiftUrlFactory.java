/*
 * Supplies ProductUrl for gifts from the economy config and a product image size. get() resolves
 * TmgEconomyConfig first, then TmgProductImageSize. The static providesGiftUrl forwards both to
 * TmgDataModule.Companion.providesGiftUrl and rejects a null result.
 */
package io.wondrous.sns.data.di;

import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;
import io.wondrous.sns.api.tmg.economy.model.TmgProductImageSize;
import io.wondrous.sns.economy.ProductUrl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_Companion_ProvidesGiftUrlFactory implements Factory<ProductUrl> {
  private final Provider<TmgEconomyConfig> economyConfigProvider;

  private final Provider<TmgProductImageSize> imageSizeProvider;

  public TmgDataModule_Companion_ProvidesGiftUrlFactory(
      Provider<TmgEconomyConfig> economyConfigProvider,
      Provider<TmgProductImageSize> imageSizeProvider) {
    this.economyConfigProvider = economyConfigProvider;
    this.imageSizeProvider = imageSizeProvider;
  }

  @Override
  public ProductUrl get() {
    // Both inputs are resolved on every call, so the next ProductUrl reflects whatever either
    // provider currently returns.
    return providesGiftUrl(economyConfigProvider.get(), imageSizeProvider.get());
  }

  public static TmgDataModule_Companion_ProvidesGiftUrlFactory create(
      Provider<TmgEconomyConfig> economyConfigProvider,
      Provider<TmgProductImageSize> imageSizeProvider) {
    return new TmgDataModule_Companion_ProvidesGiftUrlFactory(
        economyConfigProvider, imageSizeProvider);
  }

  public static ProductUrl providesGiftUrl(
      TmgEconomyConfig economyConfig, TmgProductImageSize imageSize) {
    // Throws NullPointerException if the module returns no ProductUrl.
    return Preconditions.checkNotNull(
        TmgDataModule.Companion.providesGiftUrl(economyConfig, imageSize));
  }
}
