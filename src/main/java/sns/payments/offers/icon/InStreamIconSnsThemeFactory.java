package sns.payments.offers.icon;

import io.wondrous.sns.theme.SnsTheme;

import unnamed.NonNullChecker;
import unnamed.Factory;

/**
 * This factory takes no inputs. Each get() asks InStreamIconModule for the theme again.
 */
public final class InStreamIconSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return snsTheme();
  }

  public static SnsTheme snsTheme() {
    return NonNullChecker.checkNotNullFromProvides(InStreamIconModule.INSTANCE.providesSnsTheme());
  }
}
