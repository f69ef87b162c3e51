/*
 * Hands out the JsonParser from TmgDataModule.provideJsonParser through one shared factory
 * instance, since the factory needs no inputs.
 */
package io.wondrous.sns.data.di;

import com.google.gson.JsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvideJsonParserFactory implements Factory {
  @Override
  public JsonParser get() {
    return provideJsonParser();
  }

  public static TmgDataModule_ProvideJsonParserFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JsonParser provideJsonParser() {
    return (JsonParser) Preconditions.checkNotNull(TmgDataModule.provideJsonParser());
  }

  /**
   * The holder class is initialized, and its one instance built, only when create() first reads
   * INSTANCE.
   */
  private static final class InstanceHolder {
    private static final TmgDataModule_ProvideJsonParserFactory INSTANCE = new TmgDataModule_ProvideJsonParserFactory();
  }
}
