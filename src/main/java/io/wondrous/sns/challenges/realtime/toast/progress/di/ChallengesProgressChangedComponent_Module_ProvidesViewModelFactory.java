/*
 * Supplies the progress-changed ViewModel. get() resolves the Fragment and forwards the ViewModel
 * provider uncalled to the module's static providesViewModel, leaving it to the module whether the
 * provider is used to build an instance. A null result from the module throws a
 * NullPointerException instead of being returned.
 */
package io.wondrous.sns.challenges.realtime.toast.progress.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.challenges.realtime.toast.progress.ChallengesProgressChangedViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChallengesProgressChangedComponent_Module_ProvidesViewModelFactory implements Factory<ChallengesProgressChangedViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Held as a provider so the concrete ViewModel is only constructed if the module calls it.
   */
  private final Provider<ChallengesProgressChangedViewModel> viewModelProvider;

  public ChallengesProgressChangedComponent_Module_ProvidesViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ChallengesProgressChangedViewModel> viewModelProvider) {
    this.fragmentProvider = fragmentProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ChallengesProgressChangedViewModel get() {
    // The Fragment is read fresh on each call; the ViewModel provider is passed through as is.
    return providesViewModel(fragmentProvider.get(), viewModelProvider);
  }

  public static ChallengesProgressChangedComponent_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ChallengesProgressChangedViewModel> viewModelProvider) {
    // Returns a new factory per call because it wraps the given providers.
    return new ChallengesProgressChangedComponent_Module_ProvidesViewModelFactory(fragmentProvider, viewModelProvider);
  }

  public static ChallengesProgressChangedViewModel providesViewModel(Fragment fragment,
      Provider<ChallengesProgressChangedViewModel> viewModelProvider) {
    // Rejects a null ViewModel from the module with a NullPointerException.
    return Preconditions.checkNotNull(ChallengesProgressChangedComponent.Module.providesViewModel(fragment, viewModelProvider));
  }
}
