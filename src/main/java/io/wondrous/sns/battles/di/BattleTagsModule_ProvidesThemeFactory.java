/*
 * Supplies the SnsTheme returned by BattleTagsModule.providesTheme; the factory has no
 * dependencies or state, so create() returns one shared instance.
 */
package io.wondrous.sns.battles.di;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class BattleTagsModule_ProvidesThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesTheme();
  }

  public static BattleTagsModule_ProvidesThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesTheme() {
    return Preconditions.checkNotNullFromProvides(BattleTagsModule.providesTheme());
  }

  /**
   * The holder class is initialized on the first call to create(), and JVM class initialization
   * makes building INSTANCE thread-safe.
   */
  private static final class InstanceHolder {
    private static final BattleTagsModule_ProvidesThemeFactory INSTANCE = new BattleTagsModule_ProvidesThemeFactory();
  }
}
