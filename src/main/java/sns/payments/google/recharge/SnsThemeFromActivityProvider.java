package sns.payments.google.recharge;

import io.wondrous.sns.theme.SnsTheme;

import unnamed.Factory;
import unnamed.NonNullChecker;

public final class SnsThemeFromActivityProvider implements Factory {
  @Override
  public SnsTheme get() {
    return provideSnsTheme();
  }

  /**
   * Uses the activity-level provides, unlike SnsThemeProvider, which reads the payments list
   * module.
   */
  public static SnsTheme provideSnsTheme() {
    return NonNullChecker.requireNonNullFromProvides(GoogleRechargeComponent.ActivityProvides.INSTANCE.providesSnsTheme());
  }
}
