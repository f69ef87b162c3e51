/*
 * Supplies a LiveOnboardingNueViewModel to the injector by pulling a Fragment and a
 * ViewModelFactory from their providers and handing both to the LiveOnboardingNueModule method.
 * The instance path through get() and the static providesLiveOnboardingNueViewModel path end in
 * the same module call, so the rule for building the view model lives in one place.
 */
package io.wondrous.sns.liveonboarding.nue;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class LiveOnboardingNue_LiveOnboardingNueModule_ProvidesLiveOnboardingNueViewModelFactory implements Factory<LiveOnboardingNueViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<LiveOnboardingNueViewModel>> factoryProvider;

  public LiveOnboardingNue_LiveOnboardingNueModule_ProvidesLiveOnboardingNueViewModelFactory(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<LiveOnboardingNueViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LiveOnboardingNueViewModel get() {
    // Java evaluates arguments left to right, so the fragment is fetched before the factory. Each
    // call asks both providers again and does not cache the view model here.
    return providesLiveOnboardingNueViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static LiveOnboardingNue_LiveOnboardingNueModule_ProvidesLiveOnboardingNueViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<LiveOnboardingNueViewModel>> factoryProvider) {
    return new LiveOnboardingNue_LiveOnboardingNueModule_ProvidesLiveOnboardingNueViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Static form for callers that already hold both values; the module's result passes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static LiveOnboardingNueViewModel providesLiveOnboardingNueViewModel(Fragment fragment,
      ViewModelFactory<LiveOnboardingNueViewModel> factory) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of letting null reach the injection site.
    return Preconditions.checkNotNullFromProvides(LiveOnboardingNue.LiveOnboardingNueModule.providesLiveOnboardingNueViewModel(fragment, factory));
  }
}
