/*
 * Dagger factory supplying the SnsTheme for the purchase-currency activity from ActivityProvides,
 * rejecting a null theme with NullPointerException.
 */
package sns.payments.google.recharge;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsThemeFromActivityProvider implements Factory {
  @Override
  public SnsTheme get() {
    return provideSnsTheme();
  }

  public static SnsTheme provideSnsTheme() {
    return Preconditions.checkNotNullFromProvides(GoogleRechargeComponent.ActivityProvides.INSTANCE.providesSnsTheme());
  }
}
