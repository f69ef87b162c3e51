/*
 * Supplies TmgGiftImageSize from an Android Context through the Companion object of TmgDataModule.
 * get() resolves the context and passes it to providesGiftImageSize, which calls
 * TmgDataModule.Companion and rejects null.
 */
package io.wondrous.sns.data.di;

import android.content.Context;

import io.wondrous.sns.api.tmg.economy.model.TmgGiftImageSize;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_Companion_ProvidesGiftImageSizeFactory implements Factory<TmgGiftImageSize> {
  private final Provider<Context> contextProvider;

  public TmgDataModule_Companion_ProvidesGiftImageSizeFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TmgGiftImageSize get() {
    return providesGiftImageSize(contextProvider.get());
  }

  public static TmgDataModule_Companion_ProvidesGiftImageSizeFactory create(
      Provider<Context> contextProvider) {
    return new TmgDataModule_Companion_ProvidesGiftImageSizeFactory(contextProvider);
  }

  /**
   * Throws NullPointerException if the companion method returns null.
   */
  public static TmgGiftImageSize providesGiftImageSize(Context context) {
    return Preconditions.checkNotNull(TmgDataModule.Companion.providesGiftImageSize(context));
  }
}
