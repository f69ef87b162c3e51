/*
 * Supplies the modal content theme from ModalContentModule; get() and snsTheme() give the same
 * value, and a null result throws NullPointerException.
 */
package sns.payments.offers.modal;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ModalSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return snsTheme();
  }

  public static SnsTheme snsTheme() {
    return Preconditions.checkNotNullFromProvides(ModalContentModule.INSTANCE.providesSnsTheme());
  }
}
