/*
 * Supplies a Gson JsonParser from TmgDataModule.Companion.provideJsonParser, which takes no
 * inputs. Both get() and the static method pass the result through checkNotNull.
 */
package io.wondrous.sns.data.di;

import com.google.gson.JsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_Companion_ProvideJsonParserFactory
    implements Factory<JsonParser> {
  @Override
  public JsonParser get() {
    return provideJsonParser();
  }

  public static TmgDataModule_Companion_ProvideJsonParserFactory create() {
    // One stateless factory is shared, and the holder class creates it lazily on the first
    // create() call.
    return InstanceHolder.INSTANCE;
  }

  public static JsonParser provideJsonParser() {
    return Preconditions.checkNotNull(
        TmgDataModule.Companion.provideJsonParser());
  }

  private static final class InstanceHolder {
    private static final TmgDataModule_Companion_ProvideJsonParserFactory INSTANCE = new TmgDataModule_Companion_ProvideJsonParserFactory();
  }
}
