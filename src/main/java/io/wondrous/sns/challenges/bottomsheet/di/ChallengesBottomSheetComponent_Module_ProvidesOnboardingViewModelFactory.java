/*
 * Supplies the ChallengesOnboardingViewModel for the challenges bottom sheet's injection graph. It
 * pairs the current Fragment with a ViewModelFactory typed for onboarding and passes both to
 * ChallengesBottomSheetComponent.Module.providesOnboardingViewModel. Providers are stored at
 * construction and only resolved when get() runs, so creating this factory triggers no lookups.
 * The static method refuses a null result from the module.
 */
package io.wondrous.sns.challenges.bottomsheet.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ChallengesBottomSheetComponent_Module_ProvidesOnboardingViewModelFactory implements Factory<ChallengesOnboardingViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Provider of the onboarding ViewModelFactory; resolved lazily inside get() rather than held as
   * a ready instance.
   */
  private final Provider<ViewModelFactory<ChallengesOnboardingViewModel>> factoryProvider;

  public ChallengesBottomSheetComponent_Module_ProvidesOnboardingViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ChallengesOnboardingViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ChallengesOnboardingViewModel get() {
    // Each call fetches a fresh Fragment and factory from their providers; this class caches
    // nothing, so repeated calls repeat the module work.
    return providesOnboardingViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ChallengesBottomSheetComponent_Module_ProvidesOnboardingViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ChallengesOnboardingViewModel>> factoryProvider) {
    return new ChallengesBottomSheetComponent_Module_ProvidesOnboardingViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static ChallengesOnboardingViewModel providesOnboardingViewModel(Fragment fragment,
      ViewModelFactory<ChallengesOnboardingViewModel> factory) {
    // checkNotNullFromProvides throws NullPointerException if the nested Module returns null, so
    // callers can rely on a non-null view model.
    return Preconditions.checkNotNullFromProvides(ChallengesBottomSheetComponent.Module.providesOnboardingViewModel(fragment, factory));
  }
}
