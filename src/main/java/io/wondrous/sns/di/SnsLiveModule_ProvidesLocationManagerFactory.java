/*
 * Dagger factory that gets a LocationManager from SnsLiveModule.providesLocationManager, using the
 * Context its provider yields on each get.
 */
package io.wondrous.sns.di;

import android.content.Context;
import android.location.LocationManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsLiveModule_ProvidesLocationManagerFactory implements Factory<LocationManager> {
  private final Provider<Context> contextProvider;

  public SnsLiveModule_ProvidesLocationManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationManager get() {
    // The result is returned without a null check, so a null from the module method reaches the
    // caller as is.
    return SnsLiveModule.providesLocationManager(contextProvider.get());
  }

  public static Factory<LocationManager> create(Provider<Context> contextProvider) {
    return new SnsLiveModule_ProvidesLocationManagerFactory(contextProvider);
  }

  public static LocationManager proxyProvidesLocationManager(Context context) {
    return SnsLiveModule.providesLocationManager(context);
  }
}
