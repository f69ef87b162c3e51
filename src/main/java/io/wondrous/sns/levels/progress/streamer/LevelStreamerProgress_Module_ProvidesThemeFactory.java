/*
 * Supplies the streamer level-progress SnsTheme by calling
 * LevelStreamerProgress.Module.providesTheme behind a null check. The factory holds no state, so
 * create() returns one shared instance kept in InstanceHolder.
 */
package io.wondrous.sns.levels.progress.streamer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.theme.SnsTheme;

public final class LevelStreamerProgress_Module_ProvidesThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesTheme();
  }

  public static LevelStreamerProgress_Module_ProvidesThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesTheme() {
    return Preconditions.checkNotNullFromProvides(LevelStreamerProgress.Module.providesTheme());
  }

  /**
   * Java class initialisation creates INSTANCE once, on the first read through create().
   */
  private static final class InstanceHolder {
    private static final LevelStreamerProgress_Module_ProvidesThemeFactory INSTANCE = new LevelStreamerProgress_Module_ProvidesThemeFactory();
  }
}
