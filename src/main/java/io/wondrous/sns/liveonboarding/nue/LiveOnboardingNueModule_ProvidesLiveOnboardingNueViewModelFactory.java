/*
 * Dagger factory that produces the view model through LiveOnboardingNueModule instead of a
 * constructor. get resolves the Fragment and ViewModelFactory providers and passes both to the
 * module's provider method, whose result must not be null.
 */
package io.wondrous.sns.liveonboarding.nue;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

public final class LiveOnboardingNueModule_ProvidesLiveOnboardingNueViewModelFactory
    implements Factory {
  /**
   * This is the fragment handed to the module method on each get; which fragment it is depends on
   * how Fragment is bound where this factory is created.
   */
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory> factoryProvider;

  public LiveOnboardingNueModule_ProvidesLiveOnboardingNueViewModelFactory(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LiveOnboardingNueViewModel get() {
    // If the module method returns null, Preconditions.checkNotNull throws NullPointerException,
    // so the failure shows up here at provision time and not later on first use.
    return providesLiveOnboardingNueViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static LiveOnboardingNueModule_ProvidesLiveOnboardingNueViewModelFactory
      create(Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    return new LiveOnboardingNueModule_ProvidesLiveOnboardingNueViewModelFactory(
        fragmentProvider, factoryProvider);
  }

  /** Proxies {@link LiveOnboardingNueModule#providesLiveOnboardingNueViewModel} */
  public static LiveOnboardingNueViewModel providesLiveOnboardingNueViewModel(
      Fragment fragment, ViewModelFactory factory) {
    // The module's result passes through Preconditions.checkNotNull and is then cast back to
    // LiveOnboardingNueViewModel.
    return (LiveOnboardingNueViewModel) Preconditions.checkNotNull(
        LiveOnboardingNueModule.providesLiveOnboardingNueViewModel(fragment, factory));
  }
}
