/*
 * Supplies the completed-toast ViewModel. get() resolves the Fragment and forwards the ViewModel
 * provider uncalled to the module's static providesViewModel, so the module decides whether the
 * provider is used to create an instance. The result must be non-null or a NullPointerException is
 * thrown.
 */
package io.wondrous.sns.challenges.realtime.toast.completed.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.challenges.realtime.toast.completed.ChallengeCompletedToastViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChallengeCompletedComponent_Module_ProvidesViewModelFactory implements Factory<ChallengeCompletedToastViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Kept as a provider so construction of the concrete ViewModel is deferred to the module.
   */
  private final Provider<ChallengeCompletedToastViewModel> viewModelProvider;

  public ChallengeCompletedComponent_Module_ProvidesViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ChallengeCompletedToastViewModel> viewModelProvider) {
    this.fragmentProvider = fragmentProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ChallengeCompletedToastViewModel get() {
    // Resolves only the Fragment per call; the provider itself is passed on.
    return providesViewModel(fragmentProvider.get(), viewModelProvider);
  }

  public static ChallengeCompletedComponent_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ChallengeCompletedToastViewModel> viewModelProvider) {
    // A new factory per call, since it holds the given providers.
    return new ChallengeCompletedComponent_Module_ProvidesViewModelFactory(fragmentProvider, viewModelProvider);
  }

  public static ChallengeCompletedToastViewModel providesViewModel(Fragment fragment,
      Provider<ChallengeCompletedToastViewModel> viewModelProvider) {
    // Rejects a null ViewModel from the module with a NullPointerException.
    return Preconditions.checkNotNull(ChallengeCompletedComponent.Module.providesViewModel(fragment, viewModelProvider));
  }
}
