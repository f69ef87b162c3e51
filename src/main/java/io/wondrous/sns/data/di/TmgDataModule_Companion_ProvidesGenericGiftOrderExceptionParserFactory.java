/*
 * Builds the generic gift order TmgErrorConverter from the injected Gson. The flow matches the
 * battles variant, but this factory calls
 * TmgDataModule.Companion.providesGenericGiftOrderExceptionParser. get() resolves Gson, and the
 * static method throws NullPointerException if the module returns null.
 */
package io.wondrous.sns.data.di;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.exception.giftorders.TmgErrorConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_Companion_ProvidesGenericGiftOrderExceptionParserFactory
    implements Factory<TmgErrorConverter> {
  private final Provider<Gson> gsonProvider;

  public TmgDataModule_Companion_ProvidesGenericGiftOrderExceptionParserFactory(
      Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TmgErrorConverter get() {
    // A new Gson lookup and a new module call happen on every request.
    return providesGenericGiftOrderExceptionParser(gsonProvider.get());
  }

  public static TmgDataModule_Companion_ProvidesGenericGiftOrderExceptionParserFactory create(
      Provider<Gson> gsonProvider) {
    return new TmgDataModule_Companion_ProvidesGenericGiftOrderExceptionParserFactory(gsonProvider);
  }

  public static TmgErrorConverter providesGenericGiftOrderExceptionParser(Gson gson) {
    return Preconditions.checkNotNull(
        TmgDataModule.Companion.providesGenericGiftOrderExceptionParser(gson));
  }
}
