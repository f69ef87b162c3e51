/*
 * Fills the injectable fields of a ChallengesOnboardingDialogFragment. injectMembers first sets
 * the theme through SnsThemedDialogFragment_MembersInjector and then sets the view model through
 * injectViewModel. It takes one value from each provider per call.
 */
package io.wondrous.sns.challenges.onboarding;

import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.theme.SnsTheme;
import io.wondrous.sns.theme.SnsThemedDialogFragment_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ChallengesOnboardingDialogFragment_MembersInjector implements MembersInjector<ChallengesOnboardingDialogFragment> {
  private final Provider<SnsTheme> snsThemeProvider;

  private final Provider<ChallengesOnboardingViewModel> viewModelProvider;

  public ChallengesOnboardingDialogFragment_MembersInjector(Provider<SnsTheme> snsThemeProvider,
      Provider<ChallengesOnboardingViewModel> viewModelProvider) {
    this.snsThemeProvider = snsThemeProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ChallengesOnboardingDialogFragment> create(
      Provider<SnsTheme> snsThemeProvider, Provider<ChallengesOnboardingViewModel> viewModelProvider) {
    return new ChallengesOnboardingDialogFragment_MembersInjector(snsThemeProvider, viewModelProvider);
  }

  @ViewModel
  public static void injectViewModel(ChallengesOnboardingDialogFragment instance,
      ChallengesOnboardingViewModel viewModel) {
    // Assigns the fragment's field directly, so that field must be reachable from this package; no
    // null check is made here.
    instance.viewModel = viewModel;
  }

  @Override
  public void injectMembers(ChallengesOnboardingDialogFragment instance) {
    // Each provider's get() runs once per injection, so whether fragments share a theme or view
    // model depends on how those providers are scoped.
    SnsThemedDialogFragment_MembersInjector.injectSnsTheme(instance, snsThemeProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }
}
