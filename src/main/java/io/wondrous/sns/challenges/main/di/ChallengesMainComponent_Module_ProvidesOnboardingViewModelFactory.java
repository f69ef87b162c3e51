/*
 * Supplies the ChallengesOnboardingViewModel for the challenges main screen's injection graph. It
 * combines the current Fragment with a ViewModelFactory for the onboarding type and delegates to
 * ChallengesMainComponent.Module.providesOnboardingViewModel. Providers are kept unresolved until
 * get() runs, so construction itself performs no lookups. A null view model from the module
 * results in NullPointerException.
 */
package io.wondrous.sns.challenges.main.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ChallengesMainComponent_Module_ProvidesOnboardingViewModelFactory implements Factory<ChallengesOnboardingViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Provider of the onboarding ViewModelFactory; it is only asked for its value inside get().
   */
  private final Provider<ViewModelFactory<ChallengesOnboardingViewModel>> factoryProvider;

  public ChallengesMainComponent_Module_ProvidesOnboardingViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ChallengesOnboardingViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ChallengesOnboardingViewModel get() {
    // Resolves the Fragment and then the factory on every call; this class caches no view model,
    // so repeated calls repeat the module work.
    return providesOnboardingViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ChallengesMainComponent_Module_ProvidesOnboardingViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ChallengesOnboardingViewModel>> factoryProvider) {
    return new ChallengesMainComponent_Module_ProvidesOnboardingViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static ChallengesOnboardingViewModel providesOnboardingViewModel(Fragment fragment,
      ViewModelFactory<ChallengesOnboardingViewModel> factory) {
    // checkNotNullFromProvides throws NullPointerException when the nested Module returns null, so
    // the result is always non-null.
    return Preconditions.checkNotNullFromProvides(ChallengesMainComponent.Module.providesOnboardingViewModel(fragment, factory));
  }
}
