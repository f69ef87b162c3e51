/*
 * Produces vaccination edit module fragments for Dagger by holding providers for a theme, a
 * view-model factory and a vaccination-status formatter; get obtains one value from each and
 * newInstance passes them, in that order, to the fragment constructor.
 */
package sns.profile.edit.page.module.vaccination;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.view.formatter.SnsCovidVaxStatusFormatter;

import dagger.internal.Factory;

public final class ProfileEditVaccinationModuleFragmentFactory implements Factory<ProfileEditVaccinationModuleFragment> {
  private final Provider<SnsTheme> themeProvider;

  private final Provider<ProfileEditVaccinationViewModel.Factory> factoryProvider;

  private final Provider<SnsCovidVaxStatusFormatter> formatterProvider;

  public ProfileEditVaccinationModuleFragmentFactory(Provider<SnsTheme> themeProvider,
      Provider<ProfileEditVaccinationViewModel.Factory> factoryProvider,
      Provider<SnsCovidVaxStatusFormatter> formatterProvider) {
    this.themeProvider = themeProvider;
    this.factoryProvider = factoryProvider;
    this.formatterProvider = formatterProvider;
  }

  /**
   * Equivalent to the public constructor: it stores the providers without calling them, so nothing
   * is resolved until get runs.
   */
  public static ProfileEditVaccinationModuleFragmentFactory create(
      Provider<SnsTheme> themeProvider,
      Provider<ProfileEditVaccinationViewModel.Factory> factoryProvider,
      Provider<SnsCovidVaxStatusFormatter> formatterProvider) {
    return new ProfileEditVaccinationModuleFragmentFactory(themeProvider, factoryProvider, formatterProvider);
  }

  public static ProfileEditVaccinationModuleFragment newInstance(SnsTheme theme,
      ProfileEditVaccinationViewModel.Factory factory, SnsCovidVaxStatusFormatter formatter) {
    return new ProfileEditVaccinationModuleFragment(theme, factory, formatter);
  }

  /**
   * No caching happens here: each call yields a new fragment, and whether its dependencies are
   * shared between fragments is decided by the providers.
   */
  @Override
  public ProfileEditVaccinationModuleFragment get() {
    return newInstance(themeProvider.get(), factoryProvider.get(), formatterProvider.get());
  }
}
