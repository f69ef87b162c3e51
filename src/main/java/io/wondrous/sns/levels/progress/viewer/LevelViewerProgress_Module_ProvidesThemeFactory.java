/*
 * Supplies the viewer level-progress SnsTheme by calling LevelViewerProgress.Module.providesTheme
 * behind a null check. The factory is stateless, so create() hands out a single shared instance
 * from InstanceHolder.
 */
package io.wondrous.sns.levels.progress.viewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.theme.SnsTheme;

public final class LevelViewerProgress_Module_ProvidesThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesTheme();
  }

  public static LevelViewerProgress_Module_ProvidesThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesTheme() {
    return Preconditions.checkNotNullFromProvides(LevelViewerProgress.Module.providesTheme());
  }

  /**
   * Java class initialisation builds INSTANCE once, when create() first reads it.
   */
  private static final class InstanceHolder {
    private static final LevelViewerProgress_Module_ProvidesThemeFactory INSTANCE = new LevelViewerProgress_Module_ProvidesThemeFactory();
  }
}
