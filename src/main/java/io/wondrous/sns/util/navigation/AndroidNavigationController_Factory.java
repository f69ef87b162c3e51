/*
 * Dagger factory for AndroidNavigationController that pairs an Activity provider with an
 * SnsAppSpecifics provider. create stores both providers, and newInstance passes already-resolved
 * values to the constructor, whose null checks still apply.
 */
package io.wondrous.sns.util.navigation;

import android.app.Activity;

import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AndroidNavigationController_Factory implements Factory<AndroidNavigationController> {
  private final Provider<Activity> activityProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public AndroidNavigationController_Factory(Provider<Activity> activityProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.activityProvider = activityProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override public AndroidNavigationController get() {
    // Both providers are resolved on each call, and a new controller is built for whatever
    // activity the provider returns at that moment.
    return newInstance(activityProvider.get(), appSpecificsProvider.get());
  }

  public static AndroidNavigationController_Factory create(
      Provider<Activity> activityProvider, Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new AndroidNavigationController_Factory(activityProvider, appSpecificsProvider);
  }

  public static AndroidNavigationController newInstance(
      Activity activity, SnsAppSpecifics appSpecifics) {
    return new AndroidNavigationController(activity, appSpecifics);
  }
}
