/*
 * Supplies a RewardsMenuViewModel by resolving a Fragment and a ViewModelFactory from two
 * providers and handing them to RewardModule.providesMenuViewModel. get() only pulls from the
 * providers. The static providesMenuViewModel performs the delegation and null check, so it works
 * without a factory instance.
 */
package io.wondrous.sns.rewards.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.rewards.RewardsMenuViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RewardModule_ProvidesMenuViewModelFactory implements Factory<RewardsMenuViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<RewardsMenuViewModel>> factoryProvider;

  public RewardModule_ProvidesMenuViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<RewardsMenuViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RewardsMenuViewModel get() {
    // Both providers are queried on every call, fragment before factory, and no result is kept for
    // later calls.
    return providesMenuViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static RewardModule_ProvidesMenuViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<RewardsMenuViewModel>> factoryProvider) {
    return new RewardModule_ProvidesMenuViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static RewardsMenuViewModel providesMenuViewModel(Fragment fragment,
      ViewModelFactory<RewardsMenuViewModel> factory) {
    // checkNotNull makes a null view model from the module fail here with a NullPointerException.
    return Preconditions.checkNotNull(RewardModule.providesMenuViewModel(fragment, factory));
  }
}
