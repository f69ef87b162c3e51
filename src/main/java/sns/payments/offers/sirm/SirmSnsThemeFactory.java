/*
 * Supplies the Sirm content theme from SirmContentModule; get() and snsTheme() give the same
 * value, and a null result throws NullPointerException.
 */
package sns.payments.offers.sirm;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SirmSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return snsTheme();
  }

  public static SnsTheme snsTheme() {
    return Preconditions.checkNotNullFromProvides(SirmContentModule.INSTANCE.providesSnsTheme());
  }
}
