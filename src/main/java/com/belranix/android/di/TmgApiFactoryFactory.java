/*
 * Dagger factory that turns a TmgApiComponent into a TmgApiFactory: get() takes the component from
 * its provider and hands it to the TMG API module's providesApiBuilderProvider, failing with
 * NullPointerException on a null result.
 */
package com.belranix.android.di;

import io.wondrous.sns.api.tmg.TmgApiFactory;
import io.wondrous.sns.api.tmg.di.TmgApiComponent;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiFactoryFactory implements Factory {
  private final Provider<TmgApiComponent> tmgApiComponentProvider;

  public TmgApiFactoryFactory(Provider<TmgApiComponent> tmgApiComponentProvider) {
    this.tmgApiComponentProvider = tmgApiComponentProvider;
  }

  @Override
  public TmgApiFactory get() {
    return provideApiBuilder(tmgApiComponentProvider.get());
  }

  public static TmgApiFactoryFactory create(Provider<TmgApiComponent> tmgApiComponentProvider) {
    return new TmgApiFactoryFactory(tmgApiComponentProvider);
  }

  /**
   * Takes a ready component, so get() resolves TmgApiComponent first; passing one in directly
   * skips the provider.
   */
  public static TmgApiFactory provideApiBuilder(TmgApiComponent tmgApiComponent) {
    return Preconditions.checkNotNull(TmgApiModule.Companion.providesApiBuilderProvider(tmgApiComponent));
  }
}
