package com.belranix.android.di;

import com.belranix.android.payments.GooglePlayDataSource;

import unnamed.LoginManagerFactory;
import unnamed.Preconditions2;

/**
 * Supplies the nested GooglePlayFactory type, not GooglePlayDataSource itself.
 */
public final class GooglePlayFactoryFactory implements LoginManagerFactory {
  @Override
  public GooglePlayDataSource.GooglePlayFactory get() {
    return provideGooglePlayFactory();
  }

  /**
   * Holds no state, so a single lazily created instance is shared.
   */
  public static GooglePlayFactoryFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static GooglePlayDataSource.GooglePlayFactory provideGooglePlayFactory() {
    return Preconditions2.checkNotNull(BelranixModule.Companion.providesGooglePlayDataSourceFactory());
  }

  private static final class SingletonHolder {
    private static final GooglePlayFactoryFactory INSTANCE = new GooglePlayFactoryFactory();
  }
}
