package com.belranix.android.di;

import io.wondrous.sns.api.tmg.di.AppCharacteristics;

import unnamed.LoginManagerFactory;
import unnamed.Preconditions2;

public final class AppCharacteristicsFactory implements LoginManagerFactory {
  @Override
  public AppCharacteristics get() {
    return provideAppCharacteristics();
  }

  /**
   * Returns one shared, lazily created instance.
   */
  public static AppCharacteristicsFactory create() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * The module's result passes through Preconditions2.checkNotNull before it is returned.
   */
  public static AppCharacteristics provideAppCharacteristics() {
    return Preconditions2.checkNotNull(TmgApiModule.Companion.providesBelranixAppCharacteristics());
  }

  private static final class SingletonHolder {
    private static final AppCharacteristicsFactory INSTANCE = new AppCharacteristicsFactory();
  }
}
