/*
 * Dagger factory with no inputs that returns the application module's ServerConfiguration,
 * throwing NullPointerException if the module yields null.
 */
package com.belranix.android.di;

import com.belranix.android.connector.serverconfiguration.ServerConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServerConfigurationFactory implements Factory {
  @Override
  public ServerConfiguration get() {
    return provideServerConfiguration();
  }

  public static ServerConfigurationFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static ServerConfiguration provideServerConfiguration() {
    return Preconditions.checkNotNull(ApplicationModule.Companion.provideServerConfiguration());
  }

  private static final class SingletonHolder {
    /**
     * Created once, when create() first loads the holder, and shared by all callers after that.
     */
    private static final ServerConfigurationFactory INSTANCE = new ServerConfigurationFactory();
  }
}
