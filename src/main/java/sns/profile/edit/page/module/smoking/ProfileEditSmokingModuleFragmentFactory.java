/*
 * Creates smoking edit module fragments through Dagger: the providers for theme, view-model
 * factory and smoker formatter are captured at construction, then get resolves each one and
 * newInstance forwards the three values to the fragment constructor.
 */
package sns.profile.edit.page.module.smoking;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.view.formatter.SnsSmokerFormatter;

import dagger.internal.Factory;

public final class ProfileEditSmokingModuleFragmentFactory implements Factory<ProfileEditSmokingModuleFragment> {
  private final Provider<SnsTheme> themeProvider;

  private final Provider<ProfileEditSmokingViewModel.Factory> factoryProvider;

  private final Provider<SnsSmokerFormatter> formatterProvider;

  public ProfileEditSmokingModuleFragmentFactory(Provider<SnsTheme> themeProvider,
      Provider<ProfileEditSmokingViewModel.Factory> factoryProvider,
      Provider<SnsSmokerFormatter> formatterProvider) {
    this.themeProvider = themeProvider;
    this.factoryProvider = factoryProvider;
    this.formatterProvider = formatterProvider;
  }

  public static ProfileEditSmokingModuleFragmentFactory create(Provider<SnsTheme> themeProvider,
      Provider<ProfileEditSmokingViewModel.Factory> factoryProvider,
      Provider<SnsSmokerFormatter> formatterProvider) {
    return new ProfileEditSmokingModuleFragmentFactory(themeProvider, factoryProvider, formatterProvider);
  }

  /**
   * Needs no providers, so callers holding concrete dependencies can build the fragment directly;
   * get routes through this method too.
   */
  public static ProfileEditSmokingModuleFragment newInstance(SnsTheme theme,
      ProfileEditSmokingViewModel.Factory factory, SnsSmokerFormatter formatter) {
    return new ProfileEditSmokingModuleFragment(theme, factory, formatter);
  }

  /**
   * Every call constructs a new fragment and queries each provider once, theme first.
   */
  @Override
  public ProfileEditSmokingModuleFragment get() {
    return newInstance(themeProvider.get(), factoryProvider.get(), formatterProvider.get());
  }
}
