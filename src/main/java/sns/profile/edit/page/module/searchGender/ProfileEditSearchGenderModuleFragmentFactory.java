/*
 * Supplies search-gender edit module fragments for Dagger: it keeps providers for a view-model
 * factory and a theme, and get reads both and passes them through newInstance to the fragment
 * constructor.
 */
package sns.profile.edit.page.module.searchGender;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProfileEditSearchGenderModuleFragmentFactory implements Factory<ProfileEditSearchGenderModuleFragment> {
  private final Provider<ProfileEditSearchGenderViewModel.Factory> factoryProvider;

  private final Provider<SnsTheme> themeProvider;

  public ProfileEditSearchGenderModuleFragmentFactory(
      Provider<ProfileEditSearchGenderViewModel.Factory> factoryProvider,
      Provider<SnsTheme> themeProvider) {
    this.factoryProvider = factoryProvider;
    this.themeProvider = themeProvider;
  }

  public static ProfileEditSearchGenderModuleFragmentFactory create(
      Provider<ProfileEditSearchGenderViewModel.Factory> factoryProvider,
      Provider<SnsTheme> themeProvider) {
    return new ProfileEditSearchGenderModuleFragmentFactory(factoryProvider, themeProvider);
  }

  public static ProfileEditSearchGenderModuleFragment newInstance(
      ProfileEditSearchGenderViewModel.Factory factory, SnsTheme theme) {
    return new ProfileEditSearchGenderModuleFragment(factory, theme);
  }

  /**
   * Unlike the religion, smoking and vaccination fragment factories, the argument order here is
   * factory first, then theme, and no formatter is involved; a new fragment is built on every
   * call.
   */
  @Override
  public ProfileEditSearchGenderModuleFragment get() {
    return newInstance(factoryProvider.get(), themeProvider.get());
  }
}
