/*
 * Supplies a BattlesChallengesViewModel by passing a Fragment and a ViewModelFactory to
 * BattlesChallengesModule.providesBattlesStartViewModel. That module is imported from the
 * challenges package rather than this one. The factory here is the non-generic ViewModelFactory
 * imported from unnamed, not the typed one the sibling factories use.
 */
package io.wondrous.sns.battles.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.battles.challenges.BattlesChallengesModule;
import io.wondrous.sns.battles.challenges.BattlesChallengesViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.ViewModelFactory;

public final class BattlesChallengesModule_ProvidesBattlesStartViewModelFactory implements Factory<BattlesChallengesViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Holds a Provider of the raw, non-generic ViewModelFactory type, so no view model type is fixed
   * at this point.
   */
  private final Provider<ViewModelFactory> factoryProvider;

  public BattlesChallengesModule_ProvidesBattlesStartViewModelFactory(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BattlesChallengesViewModel get() {
    // Each call pulls fresh values from both providers and builds through the module again;
    // nothing is memoized here.
    return providesBattlesStartViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static BattlesChallengesModule_ProvidesBattlesStartViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    return new BattlesChallengesModule_ProvidesBattlesStartViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static BattlesChallengesViewModel providesBattlesStartViewModel(Fragment fragment,
      ViewModelFactory factory) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // before the value is returned.
    return Preconditions.checkNotNullFromProvides(BattlesChallengesModule.providesBattlesStartViewModel(fragment, factory));
  }
}
