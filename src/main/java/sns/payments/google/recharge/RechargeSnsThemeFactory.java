/*
 * Supplies the SnsTheme from GoogleRechargeMenuModule with no inputs. get simply calls the static
 * provideSnsTheme, which rejects a null theme with NullPointerException.
 */
package sns.payments.google.recharge;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RechargeSnsThemeFactory implements Factory<SnsTheme> {
  public static SnsTheme provideSnsTheme() {
    return Preconditions.checkNotNullFromProvides(GoogleRechargeMenuModule.INSTANCE.providesSnsTheme());
  }

  @Override
  public SnsTheme get() {
    return provideSnsTheme();
  }
}
