/*
 * Creates a GiftOrderErrorConverter around a Gson taken from the held provider. newInstance calls
 * the constructor directly, which in Java cannot yield null, so no null check is needed, and each
 * get returns a new converter.
 */
package io.wondrous.sns.api.tmg.exception.giftorders;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GiftOrderErrorConverter_Factory implements Factory {
  private final Provider<Gson> gsonProvider;

  public GiftOrderErrorConverter_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static GiftOrderErrorConverter_Factory create(Provider<Gson> gsonProvider) {
    return new GiftOrderErrorConverter_Factory(gsonProvider);
  }

  public static GiftOrderErrorConverter newInstance(Gson gson) {
    return new GiftOrderErrorConverter(gson);
  }

  @Override
  public GiftOrderErrorConverter get() {
    return newInstance(gsonProvider.get());
  }
}
