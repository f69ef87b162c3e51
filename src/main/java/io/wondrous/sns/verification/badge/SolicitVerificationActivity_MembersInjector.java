/*
 * Dagger members injector that writes an SnsTheme from its provider into the snsTheme field of a
 * SolicitVerificationActivity. injectMembers reads the provider on every call. The static
 * injectSnsTheme assigns the field directly, so that field must be visible to this package.
 */
package io.wondrous.sns.verification.badge;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SolicitVerificationActivity_MembersInjector implements MembersInjector<SolicitVerificationActivity> {
  private final Provider<SnsTheme> snsThemeProvider;

  public SolicitVerificationActivity_MembersInjector(Provider<SnsTheme> snsThemeProvider) {
    this.snsThemeProvider = snsThemeProvider;
  }

  public static MembersInjector<SolicitVerificationActivity> create(
      Provider<SnsTheme> snsThemeProvider) {
    return new SolicitVerificationActivity_MembersInjector(snsThemeProvider);
  }

  @Override
  public void injectMembers(SolicitVerificationActivity instance) {
    injectSnsTheme(instance, snsThemeProvider.get());
  }

  public static void injectSnsTheme(SolicitVerificationActivity instance, SnsTheme snsTheme) {
    instance.snsTheme = snsTheme;
  }
}
