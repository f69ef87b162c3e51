/*
 * Produces the onboarding view model by resolving a Fragment and a ViewModelFactory from their
 * providers on every get() and passing both to ChallengesOnboardingModule.providesViewModel.
 * Unlike the theme factory, create() builds a new factory each time, because each one wraps its
 * own pair of providers.
 */
package io.wondrous.sns.challenges.onboarding;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ChallengesOnboardingModule_ProvidesViewModelFactory implements Factory<ChallengesOnboardingViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory> factoryProvider;

  public ChallengesOnboardingModule_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ChallengesOnboardingViewModel get() {
    // Both providers are read on every call, so the fragment and factory used follow whatever
    // scoping those providers carry.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ChallengesOnboardingModule_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    return new ChallengesOnboardingModule_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  // Argument order is fragment, then factory; the module's result passes through
  // Preconditions.checkNotNull.
  public static ChallengesOnboardingViewModel providesViewModel(Fragment fragment,
      ViewModelFactory factory) {
    return (ChallengesOnboardingViewModel) Preconditions.checkNotNull(ChallengesOnboardingModule.providesViewModel(fragment, factory));
  }
}
