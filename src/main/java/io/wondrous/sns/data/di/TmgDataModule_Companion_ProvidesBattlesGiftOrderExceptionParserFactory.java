/*
 * Builds a TmgErrorConverter for battle gift orders from the injected Gson. get() resolves Gson
 * and passes it to the static method. That method calls
 * TmgDataModule.Companion.providesBattlesGiftOrderExceptionParser and throws NullPointerException
 * on a null result.
 */
package io.wondrous.sns.data.di;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.exception.giftorders.TmgErrorConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_Companion_ProvidesBattlesGiftOrderExceptionParserFactory
    implements Factory<TmgErrorConverter> {
  private final Provider<Gson> gsonProvider;

  public TmgDataModule_Companion_ProvidesBattlesGiftOrderExceptionParserFactory(
      Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TmgErrorConverter get() {
    // Gson is fetched and the module is called on every request; this factory keeps nothing
    // between calls.
    return providesBattlesGiftOrderExceptionParser(gsonProvider.get());
  }

  public static TmgDataModule_Companion_ProvidesBattlesGiftOrderExceptionParserFactory create(
      Provider<Gson> gsonProvider) {
    return new TmgDataModule_Companion_ProvidesBattlesGiftOrderExceptionParserFactory(gsonProvider);
  }

  public static TmgErrorConverter providesBattlesGiftOrderExceptionParser(Gson gson) {
    return Preconditions.checkNotNull(
        TmgDataModule.Companion.providesBattlesGiftOrderExceptionParser(gson));
  }
}
