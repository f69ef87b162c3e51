/*
 * Supplies the base toast ViewModel for the challenge-completed graph. get() resolves the Fragment
 * but forwards the ViewModel provider itself, not a value from it, so the module's static
 * providesBaseViewModel decides whether and when the concrete ViewModel is created. A null result
 * from the module is rejected.
 */
package io.wondrous.sns.challenges.realtime.toast.completed.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.challenges.realtime.toast.ChallengesBaseToastViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChallengeCompletedComponent_Module_ProvidesBaseViewModelFactory implements Factory<ChallengesBaseToastViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Held as a provider and passed on uncalled, so the concrete ViewModel is only built if the
   * module asks for it.
   */
  private final Provider<ChallengesBaseToastViewModel> viewModelProvider;

  public ChallengeCompletedComponent_Module_ProvidesBaseViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ChallengesBaseToastViewModel> viewModelProvider) {
    this.fragmentProvider = fragmentProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ChallengesBaseToastViewModel get() {
    // Only the Fragment is resolved here; the ViewModel provider goes through as is, deferring its
    // construction to the module.
    return providesBaseViewModel(fragmentProvider.get(), viewModelProvider);
  }

  public static ChallengeCompletedComponent_Module_ProvidesBaseViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ChallengesBaseToastViewModel> viewModelProvider) {
    // Returns a new factory per call because each is bound to its own providers.
    return new ChallengeCompletedComponent_Module_ProvidesBaseViewModelFactory(fragmentProvider, viewModelProvider);
  }

  public static ChallengesBaseToastViewModel providesBaseViewModel(Fragment fragment,
      Provider<ChallengesBaseToastViewModel> viewModelProvider) {
    // A null from the module fails with a NullPointerException, so get() returns non-null or
    // throws.
    return Preconditions.checkNotNull(ChallengeCompletedComponent.Module.providesBaseViewModel(fragment, viewModelProvider));
  }
}
