/*
 * Supplies the recharge fragment's SnsTheme from RechargeFlowFragmentModule, and throws if the
 * module returns null.
 */
package sns.payments.recharge;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ThemeProvider implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return provideTheme();
  }

  // Takes no inputs, so the theme depends only on the module; get simply delegates here.
  public static SnsTheme provideTheme() {
    return Preconditions.checkNotNullFromProvides(RechargeFlowFragmentModule.INSTANCE.providesTheme());
  }
}
