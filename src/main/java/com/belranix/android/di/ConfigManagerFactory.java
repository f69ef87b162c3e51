/*
 * Dagger factory with no inputs that returns the application module's AppSettings2, throwing
 * NullPointerException if the module returns null.
 */
package com.belranix.android.di;

import unnamed.AppSettings2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigManagerFactory implements Factory {
  @Override
  public AppSettings2 get() {
    return provideConfigManager();
  }

  public static ConfigManagerFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static AppSettings2 provideConfigManager() {
    return Preconditions.checkNotNull(ApplicationModule.Companion.provideConfigManager());
  }

  /**
   * Loaded on the first create() call, giving one shared factory.
   */
  private static final class SingletonHolder {
    private static final ConfigManagerFactory INSTANCE = new ConfigManagerFactory();
  }
}
