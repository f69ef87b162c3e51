/*
 * Supplies a RewardsMenuViewModel on demand. It takes a Fragment and a ViewModelFactory from two
 * injected providers and passes both to RewardModule.Companion.providesMenuViewModel. The instance
 * get() only resolves the providers. The static providesMenuViewModel does the delegation and the
 * null check, so callers that already hold a fragment and factory can call it directly.
 */
package io.wondrous.sns.rewards.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.rewards.RewardsMenuViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RewardModule_Companion_ProvidesMenuViewModelFactory implements Factory<RewardsMenuViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<RewardsMenuViewModel>> factoryProvider;

  public RewardModule_Companion_ProvidesMenuViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<RewardsMenuViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RewardsMenuViewModel get() {
    // Each call asks both providers again, the fragment first because Java evaluates arguments
    // left to right, and this class caches nothing between calls.
    return providesMenuViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static RewardModule_Companion_ProvidesMenuViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<RewardsMenuViewModel>> factoryProvider) {
    return new RewardModule_Companion_ProvidesMenuViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static RewardsMenuViewModel providesMenuViewModel(Fragment fragment,
      ViewModelFactory<RewardsMenuViewModel> factory) {
    // If the module method returns null, checkNotNull throws a NullPointerException instead of
    // passing the null on.
    return Preconditions.checkNotNull(RewardModule.Companion.providesMenuViewModel(fragment, factory));
  }
}
