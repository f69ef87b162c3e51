/*
 * Dagger factory that creates a new SnsProfileEditPagerBottomSheetFragment on each get, passing
 * the theme read from an injected provider at that moment. The static create wraps a provider, and
 * newInstance builds the fragment directly from a given theme.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.page.SnsProfileEditPagerBottomSheetFragment;
import dagger.internal.Factory;

public final class ProfileEditPagerSheetFactory implements Factory<SnsProfileEditPagerBottomSheetFragment> {
  private final Provider<SnsTheme> themeProvider;

  public ProfileEditPagerSheetFactory(Provider<SnsTheme> provider) {
    this.themeProvider = provider;
  }

  public static ProfileEditPagerSheetFactory create(Provider<SnsTheme> provider) {
    return new ProfileEditPagerSheetFactory(provider);
  }

  public static SnsProfileEditPagerBottomSheetFragment newInstance(SnsTheme snsTheme) {
    return new SnsProfileEditPagerBottomSheetFragment(snsTheme);
  }

  @Override
  public SnsProfileEditPagerBottomSheetFragment get() {
    return newInstance((SnsTheme) this.themeProvider.get());
  }
}
