/*
 * Dagger factory whose product is itself a factory: it returns
 * GooglePlayDataSource.GooglePlayFactory from the Belranix module after a null check, and needs no
 * inputs.
 */
package com.belranix.android.di;

import com.belranix.android.payments.GooglePlayDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GooglePlayFactoryFactory implements Factory {
  @Override
  public GooglePlayDataSource.GooglePlayFactory get() {
    return provideGooglePlayFactory();
  }

  public static GooglePlayFactoryFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static GooglePlayDataSource.GooglePlayFactory provideGooglePlayFactory() {
    return Preconditions.checkNotNull(BelranixModule.Companion.providesGooglePlayDataSourceFactory());
  }

  /**
   * Lazily built single instance returned by every create() call.
   */
  private static final class SingletonHolder {
    private static final GooglePlayFactoryFactory INSTANCE = new GooglePlayFactoryFactory();
  }
}
