/*
 * Provides the match boost theme from the module on every call, failing with NullPointerException
 * if the module returns null.
 */
package sns.match.boost;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThemeFactory implements Factory<SnsTheme> {

  @Override
  public SnsTheme get() {
    return provideTheme();
  }

  public static SnsTheme provideTheme() {
    return  Preconditions.checkNotNullFromProvides(MatchBoostModule.providesMatchBoostTheme());
  }
}
