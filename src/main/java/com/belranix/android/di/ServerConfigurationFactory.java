package com.belranix.android.di;

import com.belranix.android.connector.serverconfiguration.ServerConfiguration;

import unnamed.LoginManagerFactory;
import unnamed.Preconditions2;

public final class ServerConfigurationFactory implements LoginManagerFactory {
  @Override
  public ServerConfiguration get() {
    return provideServerConfiguration();
  }

  /**
   * Stateless, so one shared instance serves all callers; the JVM creates it once, on first access
   * to SingletonHolder.
   */
  public static ServerConfigurationFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static ServerConfiguration provideServerConfiguration() {
    return Preconditions2.checkNotNull(ApplicationModule.Companion.provideServerConfiguration());
  }

  private static final class SingletonHolder {
    private static final ServerConfigurationFactory INSTANCE = new ServerConfigurationFactory();
  }
}
