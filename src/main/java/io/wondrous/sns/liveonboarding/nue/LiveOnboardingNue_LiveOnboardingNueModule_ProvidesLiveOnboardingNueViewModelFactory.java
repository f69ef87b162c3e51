package io.wondrous.sns.liveonboarding.nue;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies the onboarding view model from a fragment and a view-model factory, both taken from
 * providers.
 */
public final class LiveOnboardingNue_LiveOnboardingNueModule_ProvidesLiveOnboardingNueViewModelFactory implements od3<LiveOnboardingNueViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<LiveOnboardingNueViewModel>> factoryProvider;

  public LiveOnboardingNue_LiveOnboardingNueModule_ProvidesLiveOnboardingNueViewModelFactory(
      Provider<Fragment> fragmentProvider, Provider<a<LiveOnboardingNueViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LiveOnboardingNueViewModel get() {
    // Both providers are read on every call and nothing is kept here, so any reuse must come from
    // the providers themselves.
    return providesLiveOnboardingNueViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static LiveOnboardingNue_LiveOnboardingNueModule_ProvidesLiveOnboardingNueViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<a<LiveOnboardingNueViewModel>> factoryProvider) {
    return new LiveOnboardingNue_LiveOnboardingNueModule_ProvidesLiveOnboardingNueViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Static form for callers that already hold both values; the module's result passes through
   * jc8.e before return.
   */
  public static LiveOnboardingNueViewModel providesLiveOnboardingNueViewModel(Fragment fragment,
      a<LiveOnboardingNueViewModel> factory) {
    return jc8.e(LiveOnboardingNue.LiveOnboardingNueModule.providesLiveOnboardingNueViewModel(fragment, factory));
  }
}
