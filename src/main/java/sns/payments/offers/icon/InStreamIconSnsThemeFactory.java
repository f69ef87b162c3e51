/*
 * Supplies the in-stream icon theme from InStreamIconModule; get() and the static snsTheme() give
 * the same value, and a null from the module throws NullPointerException.
 */
package sns.payments.offers.icon;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class InStreamIconSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return snsTheme();
  }

  public static SnsTheme snsTheme() {
    return Preconditions.checkNotNullFromProvides(InStreamIconModule.INSTANCE.providesSnsTheme());
  }
}
