/*
 * Yields the onboarding ViewModel by resolving a Fragment and a ViewModelFactory from their
 * providers and handing both to the module's static providesViewModel. The providers are stored at
 * construction and read only inside get(), so nothing is resolved until a ViewModel is asked for.
 * Each get() reads both providers again, and whether repeated calls share a ViewModel is left to
 * the module.
 */
package io.wondrous.sns.challenges.onboarding.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChallenegesOnboardingComponent_Module_ProvidesViewModelFactory implements Factory<ChallengesOnboardingViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<ChallengesOnboardingViewModel>> factoryProvider;

  /**
   * Stores the providers without calling them, so building the factory never forces a Fragment or
   * ViewModelFactory into existence.
   */
  public ChallenegesOnboardingComponent_Module_ProvidesViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ChallengesOnboardingViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ChallengesOnboardingViewModel get() {
    // Both providers are read on every call rather than cached, so each request sees whatever the
    // graph supplies at that moment.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ChallenegesOnboardingComponent_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ChallengesOnboardingViewModel>> factoryProvider) {
    // A new factory per call, unlike the theme factories, because each one is bound to its own
    // pair of providers.
    return new ChallenegesOnboardingComponent_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static ChallengesOnboardingViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<ChallengesOnboardingViewModel> factory) {
    // A null from the module fails with a NullPointerException here, so get() returns non-null or
    // throws.
    return Preconditions.checkNotNull(ChallenegesOnboardingComponent.Module.providesViewModel(fragment, factory));
  }
}
