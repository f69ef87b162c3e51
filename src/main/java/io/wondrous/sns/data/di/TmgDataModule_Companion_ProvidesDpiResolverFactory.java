/*
 * Supplies TmgDpiResolver from an Android Context. Each get() fetches the context and hands it to
 * TmgDataModule.Companion.providesDpiResolver, and the result is null-checked.
 */
package io.wondrous.sns.data.di;

import android.content.Context;

import io.wondrous.sns.api.tmg.common.TmgDpiResolver;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_Companion_ProvidesDpiResolverFactory
    implements Factory<TmgDpiResolver> {
  private final Provider<Context> contextProvider;

  public TmgDataModule_Companion_ProvidesDpiResolverFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TmgDpiResolver get() {
    // The context is resolved per call. The factory stores only the provider, so it holds no
    // Context reference between calls.
    return providesDpiResolver(contextProvider.get());
  }

  public static TmgDataModule_Companion_ProvidesDpiResolverFactory create(
      Provider<Context> contextProvider) {
    return new TmgDataModule_Companion_ProvidesDpiResolverFactory(contextProvider);
  }

  public static TmgDpiResolver providesDpiResolver(Context context) {
    return Preconditions.checkNotNull(
        TmgDataModule.Companion.providesDpiResolver(context));
  }
}
