/*
 * One shared instance returns the settings screen's theme from VipSettingsModule.providesSnsTheme;
 * get, create and provideTheme all end in that call.
 */
package sns.vip.settings;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the settings screen's theme through VipSettingsModule.
 */
public final class SettingsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return provideTheme();
  }

  public static SettingsThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme provideTheme() {
    // A null theme throws here rather than reaching the screen.
    return Preconditions.checkNotNullFromProvides(VipSettingsModule.providesSnsTheme());
  }

  private static final class InstanceHolder {
    private static final SettingsThemeFactory INSTANCE = new SettingsThemeFactory();
  }
}
