/*
 * Dagger factory that passes the provided Context to the Belranix module's
 * providesIsGooglePlayServiceAvailable and returns that module's boolean result.
 */
package com.belranix.android.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GooglePlayServiceAvailableFactory implements Factory {
  private final Provider<Context> contextProvider;

  public GooglePlayServiceAvailableFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Boolean get() {
    // The primitive result is boxed into Boolean here; no null check is made because a boolean can
    // never be null.
    return isGooglePlayServiceAvailable(contextProvider.get());
  }

  public static GooglePlayServiceAvailableFactory create(
      Provider<Context> contextProvider) {
    return new GooglePlayServiceAvailableFactory(contextProvider);
  }

  public static boolean isGooglePlayServiceAvailable(Context context) {
    return BelranixModule.Companion.providesIsGooglePlayServiceAvailable(context);
  }
}
