/*
 * Supplies the SnsTheme from the static Bouncers.BouncersModule.providesSnsTheme; with no
 * dependencies, create() returns one shared instance.
 */
package io.wondrous.sns.bouncers.di;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Bouncers_BouncersModule_ProvidesSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesSnsTheme();
  }

  public static Bouncers_BouncersModule_ProvidesSnsThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesSnsTheme() {
    // A null theme from the module throws a NullPointerException here rather than reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(Bouncers.BouncersModule.providesSnsTheme());
  }

  /**
   * The shared instance is built on the first call to create(), and JVM class initialization makes
   * that thread-safe.
   */
  private static final class InstanceHolder {
    private static final Bouncers_BouncersModule_ProvidesSnsThemeFactory INSTANCE = new Bouncers_BouncersModule_ProvidesSnsThemeFactory();
  }
}
