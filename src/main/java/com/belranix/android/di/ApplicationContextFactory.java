/*
 * Dagger factory that turns the app object from an injected provider into a Context by calling the
 * application module's companion, rejecting a null result with NullPointerException.
 */
package com.belranix.android.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.belranix.android.base.BelranixApp;

public final class ApplicationContextFactory implements Factory {
  private final Provider<BelranixApp> belranixApplicationProvider;

  public ApplicationContextFactory(Provider<BelranixApp> belranixApplicationProvider) {
    this.belranixApplicationProvider = belranixApplicationProvider;
  }

  @Override
  public Context get() {
    // The provider is queried on every get(), and the factory caches neither the app nor the
    // Context.
    return provideContext(belranixApplicationProvider.get());
  }

  public static ApplicationContextFactory create(
      Provider<BelranixApp> belranixApplicationProvider) {
    return new ApplicationContextFactory(belranixApplicationProvider);
  }

  /**
   * Static form usable without a factory instance, for callers already holding the app object.
   */
  public static Context provideContext(BelranixApp belranixApplication) {
    return Preconditions.checkNotNull(ApplicationModule.Companion.provideApplicationContext(belranixApplication));
  }
}
