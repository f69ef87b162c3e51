package sns.match.boost;

import io.wondrous.sns.theme.SnsTheme;

import unnamed.Factory;
import unnamed.NonNullChecker;

/**
 * Holds no state. Each call asks MatchBoostModule for the theme and rejects a null result.
 */
public final class ThemeFactory implements Factory<SnsTheme> {

  @Override
  public SnsTheme get() {
    return provideTheme();
  }

  public static SnsTheme provideTheme() {
    return  NonNullChecker.checkModuleNotNull(MatchBoostModule.providesMatchBoostTheme());
  }
}
