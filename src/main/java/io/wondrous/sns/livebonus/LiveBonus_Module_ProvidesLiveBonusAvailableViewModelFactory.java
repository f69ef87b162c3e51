/*
 * Supplies LiveBonusAvailableViewModel for injection by reading a Fragment and a ViewModelFactory
 * typed to that view model from their providers, then calling
 * LiveBonus.Module.providesLiveBonusAvailableViewModel. get() reads both providers again on each
 * call and keeps nothing between calls. create() builds the factory from the two providers, and
 * the static provides method applies checkNotNullFromProvides so a null module result throws
 * rather than being injected.
 */
package io.wondrous.sns.livebonus;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveBonus_Module_ProvidesLiveBonusAvailableViewModelFactory implements Factory<LiveBonusAvailableViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<LiveBonusAvailableViewModel>> factoryProvider;

  public LiveBonus_Module_ProvidesLiveBonusAvailableViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<LiveBonusAvailableViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LiveBonusAvailableViewModel get() {
    return providesLiveBonusAvailableViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static LiveBonus_Module_ProvidesLiveBonusAvailableViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<LiveBonusAvailableViewModel>> factoryProvider) {
    return new LiveBonus_Module_ProvidesLiveBonusAvailableViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static LiveBonusAvailableViewModel providesLiveBonusAvailableViewModel(Fragment fragment,
      ViewModelFactory<LiveBonusAvailableViewModel> factory) {
    return Preconditions.checkNotNullFromProvides(LiveBonus.Module.providesLiveBonusAvailableViewModel(fragment, factory));
  }
}
