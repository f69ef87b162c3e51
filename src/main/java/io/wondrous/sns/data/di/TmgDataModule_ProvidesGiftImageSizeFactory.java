/*
 * Supplies TmgGiftImageSize from a Context like the Companion factory does. It calls the static
 * TmgDataModule.providesGiftImageSize directly instead of going through Companion.
 */
package io.wondrous.sns.data.di;

import android.content.Context;

import io.wondrous.sns.api.tmg.economy.model.TmgGiftImageSize;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesGiftImageSizeFactory implements Factory<TmgGiftImageSize> {
  private final Provider<Context> contextProvider;

  public TmgDataModule_ProvidesGiftImageSizeFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TmgGiftImageSize get() {
    return providesGiftImageSize(contextProvider.get());
  }

  public static TmgDataModule_ProvidesGiftImageSizeFactory create(Provider<Context> contextProvider) {
    return new TmgDataModule_ProvidesGiftImageSizeFactory(contextProvider);
  }

  public static TmgGiftImageSize providesGiftImageSize(Context context) {
    // checkNotNull turns a null module result into a NullPointerException.
    return Preconditions.checkNotNull(TmgDataModule.providesGiftImageSize(context));
  }
}
