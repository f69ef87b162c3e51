/*
 * Supplies the TmgProductImageSize that TmgDataModule computes from an Android Context, which is
 * fetched at each get(). This is the same type that the gift URL factory takes as its image size
 * input.
 */
package io.wondrous.sns.data.di;

import android.content.Context;

import io.wondrous.sns.api.tmg.economy.model.TmgProductImageSize;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesProductImageSizeFactory implements Factory {
  private final Provider<Context> contextProvider;

  public TmgDataModule_ProvidesProductImageSizeFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TmgProductImageSize get() {
    return providesProductImageSize(contextProvider.get());
  }

  public static TmgDataModule_ProvidesProductImageSizeFactory create(
      Provider<Context> contextProvider) {
    return new TmgDataModule_ProvidesProductImageSizeFactory(contextProvider);
  }

  public static TmgProductImageSize providesProductImageSize(Context context) {
    // A null result from the module becomes a NullPointerException here.
    return (TmgProductImageSize) Preconditions.checkNotNull(TmgDataModule.providesProductImageSize(context));
  }
}
