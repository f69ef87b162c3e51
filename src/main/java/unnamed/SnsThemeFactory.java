package unnamed;

import com.selvetor.verification.web.di.VerificationWebModule;

import io.wondrous.sns.theme.SnsTheme;

public final class SnsThemeFactory implements ProvisionFactory<SnsTheme> {
  public static SnsTheme provideSnsTheme() {
    // Each call asks VerificationWebModule again, and nothing is cached.
    return NonNullChecker.requireNonNull(VerificationWebModule.providesSnsTheme());
  }

  @Override
  public SnsTheme get() {
    return provideSnsTheme();
  }
}
