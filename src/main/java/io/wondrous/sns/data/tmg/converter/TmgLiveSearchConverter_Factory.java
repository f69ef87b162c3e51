/*
 * Dagger factory for TmgLiveSearchConverter, whose only dependency is a TmgConverter. Each get()
 * resolves that provider once and passes the result to newInstance, and create() just wraps the
 * provider. A TmgConverter built by TmgConverter_Factory can be supplied through newInstance.
 */
package io.wondrous.sns.data.tmg.converter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgLiveSearchConverter_Factory implements Factory<TmgLiveSearchConverter> {
  private final Provider<TmgConverter> tmgConverterProvider;

  public TmgLiveSearchConverter_Factory(Provider<TmgConverter> tmgConverterProvider) {
    this.tmgConverterProvider = tmgConverterProvider;
  }

  @Override
  public TmgLiveSearchConverter get() {
    return newInstance(tmgConverterProvider.get());
  }

  public static TmgLiveSearchConverter_Factory create(Provider<TmgConverter> tmgConverterProvider) {
    return new TmgLiveSearchConverter_Factory(tmgConverterProvider);
  }

  public static TmgLiveSearchConverter newInstance(TmgConverter tmgConverter) {
    return new TmgLiveSearchConverter(tmgConverter);
  }
}
