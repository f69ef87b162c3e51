/*
 * Builds the LevelsGiftsViewModel from io.wondrous.sns.economy for use in consumables screens.
 * get() takes a Fragment and a ViewModelFactory from their providers and passes both to
 * Consumables.ConsumablesModule.providesLevelsGiftsViewModel. Preconditions.checkNotNull turns a
 * null result into a NullPointerException at injection time.
 */
package io.wondrous.sns.consumables;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.economy.LevelsGiftsViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Consumables_ConsumablesModule_ProvidesLevelsGiftsViewModelFactory implements Factory<LevelsGiftsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<LevelsGiftsViewModel>> factoryProvider;

  public Consumables_ConsumablesModule_ProvidesLevelsGiftsViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<LevelsGiftsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LevelsGiftsViewModel get() {
    // Arguments are evaluated left to right, so the Fragment is obtained before the factory. Both
    // providers are queried anew on each call.
    return providesLevelsGiftsViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static Consumables_ConsumablesModule_ProvidesLevelsGiftsViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<LevelsGiftsViewModel>> factoryProvider) {
    return new Consumables_ConsumablesModule_ProvidesLevelsGiftsViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * This static entry point gives the same delegation and null check to callers that supply the
   * Fragment and factory directly.
   */
  public static LevelsGiftsViewModel providesLevelsGiftsViewModel(Fragment fragment,
      ViewModelFactory<LevelsGiftsViewModel> factory) {
    return Preconditions.checkNotNull(Consumables.ConsumablesModule.providesLevelsGiftsViewModel(fragment, factory));
  }
}
