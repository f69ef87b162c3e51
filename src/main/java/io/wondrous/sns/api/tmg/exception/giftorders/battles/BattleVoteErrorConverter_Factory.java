/*
 * Creates a BattleVoteErrorConverter around a Gson from the held provider. get reads the provider
 * and calls newInstance, which invokes the constructor, so every call produces a separate
 * converter and no instance is kept by this factory.
 */
package io.wondrous.sns.api.tmg.exception.giftorders.battles;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BattleVoteErrorConverter_Factory implements Factory {
  private final Provider<Gson> gsonProvider;

  public BattleVoteErrorConverter_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static BattleVoteErrorConverter_Factory create(Provider<Gson> gsonProvider) {
    return new BattleVoteErrorConverter_Factory(gsonProvider);
  }

  public static BattleVoteErrorConverter newInstance(Gson gson) {
    return new BattleVoteErrorConverter(gson);
  }

  @Override
  public BattleVoteErrorConverter get() {
    return newInstance(gsonProvider.get());
  }
}
