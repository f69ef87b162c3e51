package com.belranix.android.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.BelranixApplication;

public final class ApplicationContextFactory implements Factory {
  private final Provider<BelranixApplication> belranixApplicationProvider;

  public ApplicationContextFactory(Provider<BelranixApplication> belranixApplicationProvider) {
    this.belranixApplicationProvider = belranixApplicationProvider;
  }

  /**
   * Asks the provider for the application on every call, so this factory caches no Context.
   */
  @Override
  public Context get() {
    return provideContext(belranixApplicationProvider.get());
  }

  public static ApplicationContextFactory create(
      Provider<BelranixApplication> belranixApplicationProvider) {
    return new ApplicationContextFactory(belranixApplicationProvider);
  }

  /**
   * Static so callers can get the Context without a factory instance.
   */
  public static Context provideContext(BelranixApplication belranixApplication) {
    return Preconditions.checkNotNull(ApplicationModule.Companion.provideApplicationContext(belranixApplication));
  }
}
