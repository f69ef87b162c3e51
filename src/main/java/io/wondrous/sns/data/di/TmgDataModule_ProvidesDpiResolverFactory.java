/*
 * Supplies a TmgDpiResolver that TmgDataModule builds from an Android Context, fetched from the
 * injected provider on every get().
 */
package io.wondrous.sns.data.di;

import android.content.Context;

import io.wondrous.sns.api.tmg.common.TmgDpiResolver;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesDpiResolverFactory implements Factory {
  private final Provider<Context> contextProvider;

  public TmgDataModule_ProvidesDpiResolverFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TmgDpiResolver get() {
    return providesDpiResolver(contextProvider.get());
  }

  public static TmgDataModule_ProvidesDpiResolverFactory create(Provider<Context> contextProvider) {
    return new TmgDataModule_ProvidesDpiResolverFactory(contextProvider);
  }

  public static TmgDpiResolver providesDpiResolver(Context context) {
    // A null resolver from the module becomes a NullPointerException here, at injection time,
    // rather than later at first use.
    return (TmgDpiResolver) Preconditions.checkNotNull(TmgDataModule.providesDpiResolver(context));
  }
}
