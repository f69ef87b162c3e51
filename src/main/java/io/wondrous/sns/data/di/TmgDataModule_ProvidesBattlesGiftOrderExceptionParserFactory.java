/*
 * Builds the TmgErrorConverter for battles gift orders by passing the injected Gson to
 * TmgDataModule. The Gson is resolved on each get(), and the factory holds no converter itself.
 */
package io.wondrous.sns.data.di;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.exception.giftorders.TmgErrorConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesBattlesGiftOrderExceptionParserFactory implements Factory {
  private final Provider<Gson> gsonProvider;

  public TmgDataModule_ProvidesBattlesGiftOrderExceptionParserFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TmgErrorConverter get() {
    return providesBattlesGiftOrderExceptionParser(gsonProvider.get());
  }

  public static TmgDataModule_ProvidesBattlesGiftOrderExceptionParserFactory create(
      Provider<Gson> gsonProvider) {
    return new TmgDataModule_ProvidesBattlesGiftOrderExceptionParserFactory(gsonProvider);
  }

  public static TmgErrorConverter providesBattlesGiftOrderExceptionParser(Gson gson) {
    // The generic gift order factory takes the same Gson input, so the only thing telling the two
    // converters apart is which module method is called here.
    return (TmgErrorConverter) Preconditions.checkNotNull(TmgDataModule.providesBattlesGiftOrderExceptionParser(gson));
  }
}
