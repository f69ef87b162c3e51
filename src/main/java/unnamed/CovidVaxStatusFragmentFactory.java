/*
 * Builds SnsProfileEditCovidVaxStatusFragment instances for Dagger. get pulls a theme and a
 * formatter from the two injected providers and passes them to newInstance, which calls the
 * fragment constructor. create is a static shortcut for the constructor.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.modules.SnsProfileEditCovidVaxStatusFragment;
import sns.profile.view.formatter.SnsCovidVaxStatusFormatter;
import dagger.internal.Factory;

public final class CovidVaxStatusFragmentFactory implements Factory<SnsProfileEditCovidVaxStatusFragment> {
  private final javax.inject.Provider<SnsTheme> themeProvider;
  private final javax.inject.Provider<SnsCovidVaxStatusFormatter> formatterProvider;

  public CovidVaxStatusFragmentFactory(
      javax.inject.Provider<SnsTheme> themeProvider,
      javax.inject.Provider<SnsCovidVaxStatusFormatter> formatterProvider) {
    this.themeProvider = themeProvider;
    this.formatterProvider = formatterProvider;
  }

  public static CovidVaxStatusFragmentFactory create(
      javax.inject.Provider<SnsTheme> themeProvider,
      javax.inject.Provider<SnsCovidVaxStatusFormatter> formatterProvider) {
    return new CovidVaxStatusFragmentFactory(themeProvider, formatterProvider);
  }

  public static SnsProfileEditCovidVaxStatusFragment newInstance(SnsTheme theme,
      SnsCovidVaxStatusFormatter formatter) {
    return new SnsProfileEditCovidVaxStatusFragment(theme, formatter);
  }

  @Override
  public SnsProfileEditCovidVaxStatusFragment get() {
    // Both providers are queried again on every call, so this factory caches neither the fragment
    // nor its dependencies.
    return newInstance(themeProvider.get(), formatterProvider.get());
  }
}
