/*
 * Adapts RewardModule.providesViewModel to Dagger's Factory interface. get pulls a Fragment and a
 * typed view model factory from their providers, delegates to the module method and rejects a null
 * result. The static proxy method calls the same module method directly with values already in
 * hand, without the null check.
 */
package io.wondrous.sns.rewards.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.di.TypedViewModelFactory;
import io.wondrous.sns.rewards.RewardViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RewardModule_ProvidesViewModelFactory implements Factory<RewardViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<TypedViewModelFactory<RewardViewModel>> factoryProvider;

  public RewardModule_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<RewardViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RewardViewModel get() {
    // A null return from the module method throws here with this message, so null never reaches
    // the dependency graph.
    return Preconditions.checkNotNull(RewardModule.providesViewModel(fragmentProvider.get(), factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RewardViewModel> create(Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<RewardViewModel>> factoryProvider) {
    return new RewardModule_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static RewardViewModel proxyProvidesViewModel(Fragment fragment,
      TypedViewModelFactory<RewardViewModel> factory) {
    return RewardModule.providesViewModel(fragment, factory);
  }
}
