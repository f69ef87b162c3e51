/*
 * Derives TmgProductImageSize from an Android Context. get() resolves the context, and the static
 * providesProductImageSize passes it to TmgDataModule.Companion.providesProductImageSize, whose
 * result must not be null.
 */
package io.wondrous.sns.data.di;

import android.content.Context;

import io.wondrous.sns.api.tmg.economy.model.TmgProductImageSize;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_Companion_ProvidesProductImageSizeFactory
    implements Factory<TmgProductImageSize> {
  private final Provider<Context> contextProvider;

  public TmgDataModule_Companion_ProvidesProductImageSizeFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TmgProductImageSize get() {
    // The context is looked up per call, and the factory stores only the provider, so it keeps no
    // Context alive itself.
    return providesProductImageSize(contextProvider.get());
  }

  public static TmgDataModule_Companion_ProvidesProductImageSizeFactory create(
      Provider<Context> contextProvider) {
    return new TmgDataModule_Companion_ProvidesProductImageSizeFactory(contextProvider);
  }

  public static TmgProductImageSize providesProductImageSize(Context context) {
    // A null result from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        TmgDataModule.Companion.providesProductImageSize(context));
  }
}
