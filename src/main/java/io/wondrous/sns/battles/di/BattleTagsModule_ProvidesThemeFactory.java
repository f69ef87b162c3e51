package io.wondrous.sns.battles.di;

import io.wondrous.sns.theme.SnsTheme;

import unnamed.jc8;
import unnamed.od3;

public final class BattleTagsModule_ProvidesThemeFactory implements od3<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesTheme();
  }

  public static BattleTagsModule_ProvidesThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesTheme() {
    return jc8.e(BattleTagsModule.providesTheme());
  }

  /**
   * The nested holder waits to build the one stateless instance until create() first touches it.
   * JVM class initialization makes that first creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final BattleTagsModule_ProvidesThemeFactory INSTANCE = new BattleTagsModule_ProvidesThemeFactory();
  }
}
