/*
 * Dagger factory that returns VerificationWebModule.providesSnsTheme on every get, throwing if
 * that method returns null.
 */
package unnamed;

import com.selvetor.verification.web.di.VerificationWebModule;

import io.wondrous.sns.theme.SnsTheme;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsThemeFactory implements Factory<SnsTheme> {
  public static SnsTheme provideSnsTheme() {
    return Preconditions.checkNotNullFromProvides(VerificationWebModule.providesSnsTheme());
  }

  @Override
  public SnsTheme get() {
    return provideSnsTheme();
  }
}
