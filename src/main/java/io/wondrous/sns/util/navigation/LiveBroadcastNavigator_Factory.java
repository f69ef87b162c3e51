/*
 * Dagger factory that builds LiveBroadcastNavigator from a provider of SnsAppSpecifics, resolving
 * it and constructing a new navigator on each get call; newInstance takes the resolved value.
 */
package io.wondrous.sns.util.navigation;

import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LiveBroadcastNavigator_Factory implements Factory<LiveBroadcastNavigator> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public LiveBroadcastNavigator_Factory(Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public LiveBroadcastNavigator get() {
    return newInstance(appSpecificsProvider.get());
  }

  public static LiveBroadcastNavigator_Factory create(
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new LiveBroadcastNavigator_Factory(appSpecificsProvider);
  }

  public static LiveBroadcastNavigator newInstance(
      SnsAppSpecifics appSpecifics) {
    return new LiveBroadcastNavigator(appSpecifics);
  }
}
