/*
 * Supplies the base toast ViewModel for the progress-changed graph. get() resolves the Fragment
 * and passes the ViewModel provider through uncalled, so the module's static providesBaseViewModel
 * decides whether and when the concrete ViewModel is built. A null result is rejected rather than
 * returned.
 */
package io.wondrous.sns.challenges.realtime.toast.progress.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.challenges.realtime.toast.ChallengesBaseToastViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChallengesProgressChangedComponent_Module_ProvidesBaseViewModelFactory implements Factory<ChallengesBaseToastViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Passed to the module as a provider, not a value, deferring creation of the concrete ViewModel.
   */
  private final Provider<ChallengesBaseToastViewModel> viewModelProvider;

  public ChallengesProgressChangedComponent_Module_ProvidesBaseViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ChallengesBaseToastViewModel> viewModelProvider) {
    this.fragmentProvider = fragmentProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ChallengesBaseToastViewModel get() {
    // Only the Fragment is fetched here, fresh on each call; the provider goes through unchanged.
    return providesBaseViewModel(fragmentProvider.get(), viewModelProvider);
  }

  public static ChallengesProgressChangedComponent_Module_ProvidesBaseViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ChallengesBaseToastViewModel> viewModelProvider) {
    // Returns a new factory each call because it is bound to the supplied providers.
    return new ChallengesProgressChangedComponent_Module_ProvidesBaseViewModelFactory(fragmentProvider, viewModelProvider);
  }

  public static ChallengesBaseToastViewModel providesBaseViewModel(Fragment fragment,
      Provider<ChallengesBaseToastViewModel> viewModelProvider) {
    // A null from the module fails with a NullPointerException, so callers get a ViewModel or an
    // exception.
    return Preconditions.checkNotNull(ChallengesProgressChangedComponent.Module.providesBaseViewModel(fragment, viewModelProvider));
  }
}
