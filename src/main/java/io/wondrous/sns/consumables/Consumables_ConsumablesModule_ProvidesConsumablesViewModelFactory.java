/*
 * Builds the ConsumablesViewModel for Dagger. get() reads a Fragment and a ViewModelFactory from
 * their providers and forwards both to Consumables.ConsumablesModule.providesConsumablesViewModel.
 * The result is wrapped in Preconditions.checkNotNull, so a null view model fails immediately with
 * a NullPointerException instead of surfacing later in the consumables screen.
 */
package io.wondrous.sns.consumables;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Consumables_ConsumablesModule_ProvidesConsumablesViewModelFactory implements Factory<ConsumablesViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<ConsumablesViewModel>> factoryProvider;

  public Consumables_ConsumablesModule_ProvidesConsumablesViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ConsumablesViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ConsumablesViewModel get() {
    // The Fragment provider is read before the factory provider. Neither value is cached, so each
    // call asks both providers again.
    return providesConsumablesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static Consumables_ConsumablesModule_ProvidesConsumablesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ConsumablesViewModel>> factoryProvider) {
    return new Consumables_ConsumablesModule_ProvidesConsumablesViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Static form for callers that already hold both values; it applies the same delegation and null
   * check as get().
   */
  public static ConsumablesViewModel providesConsumablesViewModel(Fragment fragment,
      ViewModelFactory<ConsumablesViewModel> factory) {
    return Preconditions.checkNotNull(Consumables.ConsumablesModule.providesConsumablesViewModel(fragment, factory));
  }
}
