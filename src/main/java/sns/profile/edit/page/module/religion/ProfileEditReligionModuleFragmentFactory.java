/*
 * Builds religion edit module fragments for Dagger: the constructor or create stores three
 * providers, and get pulls a theme, a view-model factory and a religion formatter from them and
 * hands them to newInstance, which calls the fragment constructor. newInstance can also be called
 * directly with ready values, skipping the providers.
 */
package sns.profile.edit.page.module.religion;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.view.formatter.SnsReligionFormatter;

import dagger.internal.Factory;

public final class ProfileEditReligionModuleFragmentFactory implements Factory<ProfileEditReligionModuleFragment> {
  private final Provider<SnsTheme> themeProvider;

  private final Provider<ProfileEditReligionViewModel.Factory> factoryProvider;

  private final Provider<SnsReligionFormatter> formatterProvider;

  public ProfileEditReligionModuleFragmentFactory(Provider<SnsTheme> themeProvider,
      Provider<ProfileEditReligionViewModel.Factory> factoryProvider,
      Provider<SnsReligionFormatter> formatterProvider) {
    this.themeProvider = themeProvider;
    this.factoryProvider = factoryProvider;
    this.formatterProvider = formatterProvider;
  }

  public static ProfileEditReligionModuleFragmentFactory create(
      Provider<SnsTheme> themeProvider,
      Provider<ProfileEditReligionViewModel.Factory> factoryProvider,
      Provider<SnsReligionFormatter> formatterProvider) {
    return new ProfileEditReligionModuleFragmentFactory(themeProvider, factoryProvider, formatterProvider);
  }

  public static ProfileEditReligionModuleFragment newInstance(SnsTheme theme,
      ProfileEditReligionViewModel.Factory factory, SnsReligionFormatter formatter) {
    return new ProfileEditReligionModuleFragment(theme, factory, formatter);
  }

  /**
   * Each call constructs a fresh fragment and queries each of the three providers once, in the
   * order theme, factory, formatter, matching the fragment constructor's parameter order.
   */
  @Override
  public ProfileEditReligionModuleFragment get() {
    return newInstance(themeProvider.get(), factoryProvider.get(), formatterProvider.get());
  }
}
