/*
 * One shared instance hands out the theme from VipProgressPanelModule.providesSnsTheme; get,
 * create and provideTheme all end in that call.
 */
package sns.vip.progress;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the progress screen's theme through VipProgressPanelModule.
 */
public final class ProgressThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return provideTheme();
  }

  public static ProgressThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme provideTheme() {
    // A null theme throws here instead of reaching the progress panel.
    return Preconditions.checkNotNullFromProvides(VipProgressPanelModule.providesSnsTheme());
  }

  private static final class InstanceHolder {
    private static final ProgressThemeFactory INSTANCE = new ProgressThemeFactory();
  }
}
