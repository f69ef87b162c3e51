/*
 * Dagger factory that builds AndroidNavigationControllerFactory from a provider of
 * SnsAppSpecifics; create wraps the provider, and newInstance constructs from a resolved value.
 */
package io.wondrous.sns.util.navigation;

import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AndroidNavigationControllerFactory_Factory implements Factory<AndroidNavigationControllerFactory> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public AndroidNavigationControllerFactory_Factory(
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public AndroidNavigationControllerFactory get() {
    // The provider is resolved on each call, so every call returns a new factory instance.
    return newInstance(appSpecificsProvider.get());
  }

  public static AndroidNavigationControllerFactory_Factory create(
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new AndroidNavigationControllerFactory_Factory(appSpecificsProvider);
  }

  public static AndroidNavigationControllerFactory newInstance(
      SnsAppSpecifics appSpecifics) {
    return new AndroidNavigationControllerFactory(appSpecifics);
  }
}
