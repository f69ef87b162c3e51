package sns.payments.offers.modal;

import io.wondrous.sns.theme.SnsTheme;

import unnamed.NonNullChecker;
import unnamed.Factory;

/**
 * This factory takes no inputs. Each get() asks ModalContentModule for the theme again.
 */
public final class ModalSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return snsTheme();
  }

  public static SnsTheme snsTheme() {
    return NonNullChecker.checkNotNullFromProvides(ModalContentModule.INSTANCE.providesSnsTheme());
  }
}
