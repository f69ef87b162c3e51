package sns.payments.recharge;

import io.wondrous.sns.theme.SnsTheme;

import unnamed.Factory;
import unnamed.NonNullChecker;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ThemeProvider implements Factory<SnsTheme> {
  // Same as provideTheme. It takes no inputs, and every call asks the module again.
  @Override
  public SnsTheme get() {
    return provideTheme();
  }

  public static SnsTheme provideTheme() {
    return NonNullChecker.checkNotNullFromProvides(RechargeFlowFragmentModule.INSTANCE.providesTheme());
  }
}
