/*
 * Builds the TmgErrorConverter for generic gift orders by passing the injected Gson to
 * TmgDataModule. Each get() resolves the Gson again and keeps no converter between calls.
 */
package io.wondrous.sns.data.di;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.exception.giftorders.TmgErrorConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesGenericGiftOrderExceptionParserFactory implements Factory {
  private final Provider<Gson> gsonProvider;

  public TmgDataModule_ProvidesGenericGiftOrderExceptionParserFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TmgErrorConverter get() {
    return providesGenericGiftOrderExceptionParser(gsonProvider.get());
  }

  public static TmgDataModule_ProvidesGenericGiftOrderExceptionParserFactory create(
      Provider<Gson> gsonProvider) {
    return new TmgDataModule_ProvidesGenericGiftOrderExceptionParserFactory(gsonProvider);
  }

  public static TmgErrorConverter providesGenericGiftOrderExceptionParser(Gson gson) {
    // This has the same Gson input as the battles gift order factory. Only the module method
    // differs, so the two converters come from separate module code.
    return (TmgErrorConverter) Preconditions.checkNotNull(TmgDataModule.providesGenericGiftOrderExceptionParser(gson));
  }
}
