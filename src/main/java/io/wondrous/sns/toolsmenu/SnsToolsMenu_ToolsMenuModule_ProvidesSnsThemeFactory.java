package io.wondrous.sns.toolsmenu;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the SnsTheme from SnsToolsMenu.ToolsMenuModule.providesSnsTheme and rejects a null
 * result. The class has no fields, so a single shared instance serves every caller.
 */
public final class SnsToolsMenu_ToolsMenuModule_ProvidesSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesSnsTheme();
  }

  /**
   * Returns the holder's instance; the JVM initialises InstanceHolder only on first use, so the
   * instance is created once and without locking.
   */
  public static SnsToolsMenu_ToolsMenuModule_ProvidesSnsThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesSnsTheme() {
    return Preconditions.checkNotNull(SnsToolsMenu.ToolsMenuModule.providesSnsTheme());
  }

  private static final class InstanceHolder {
    private static final SnsToolsMenu_ToolsMenuModule_ProvidesSnsThemeFactory INSTANCE = new SnsToolsMenu_ToolsMenuModule_ProvidesSnsThemeFactory();
  }
}
