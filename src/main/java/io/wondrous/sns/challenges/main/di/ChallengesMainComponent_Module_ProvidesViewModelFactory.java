/*
 * Supplies the ChallengesViewModel for the challenges main screen from the current Fragment and a
 * Provider of ChallengesViewModel. Unlike the factory-based view-model providers, get() resolves
 * only the Fragment and passes the Provider itself to
 * ChallengesMainComponent.Module.providesViewModel. That leaves the module to decide when, or
 * whether, to call get() on it. A null result is rejected with NullPointerException.
 */
package io.wondrous.sns.challenges.main.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.challenges.main.ChallengesViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ChallengesMainComponent_Module_ProvidesViewModelFactory implements Factory<ChallengesViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Provider of the view model; this class never calls get() on it and only forwards it to the
   * module.
   */
  private final Provider<ChallengesViewModel> viewModelProvider;

  public ChallengesMainComponent_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ChallengesViewModel> viewModelProvider) {
    this.fragmentProvider = fragmentProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ChallengesViewModel get() {
    // Only fragmentProvider is resolved here; viewModelProvider is passed unresolved, so no view
    // model is built unless the module asks for one.
    return providesViewModel(fragmentProvider.get(), viewModelProvider);
  }

  public static ChallengesMainComponent_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ChallengesViewModel> viewModelProvider) {
    return new ChallengesMainComponent_Module_ProvidesViewModelFactory(fragmentProvider, viewModelProvider);
  }

  public static ChallengesViewModel providesViewModel(Fragment fragment,
      Provider<ChallengesViewModel> viewModelProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, whichever
    // path the module took to obtain the view model.
    return Preconditions.checkNotNullFromProvides(ChallengesMainComponent.Module.providesViewModel(fragment, viewModelProvider));
  }
}
