/*
 * Dagger factory that supplies AppCharacteristics from the TMG API module's companion; it takes no
 * dependencies, so one shared factory object serves all callers through a lazily loaded holder
 * class.
 */
package com.belranix.android.di;

import io.wondrous.sns.api.tmg.di.AppCharacteristics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppCharacteristicsFactory implements Factory {
  @Override
  public AppCharacteristics get() {
    return provideAppCharacteristics();
  }

  public static AppCharacteristicsFactory create() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * The module's result passes through Preconditions.checkNotNull before it is returned.
   */
  public static AppCharacteristics provideAppCharacteristics() {
    return Preconditions.checkNotNull(TmgApiModule.Companion.providesBelranixAppCharacteristics());
  }

  /**
   * The holder class is initialized only when create() first touches it, and the JVM runs that
   * initialization once.
   */
  private static final class SingletonHolder {
    private static final AppCharacteristicsFactory INSTANCE = new AppCharacteristicsFactory();
  }
}
