/*
 * Supplies a BattlesStartViewModel by fetching a Fragment and a typed ViewModelFactory from their
 * providers and passing them to BattlesStartModule.providesBattlesStartViewModel. create() wires
 * the providers in; the static method can be called with ready arguments.
 */
package io.wondrous.sns.battles.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.battles.start.BattlesStartViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class BattlesStartModule_ProvidesBattlesStartViewModelFactory implements Factory<BattlesStartViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<BattlesStartViewModel>> factoryProvider;

  public BattlesStartModule_ProvidesBattlesStartViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<BattlesStartViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BattlesStartViewModel get() {
    // The Fragment and factory are fetched on every call, so the result follows whatever the
    // providers return at that moment.
    return providesBattlesStartViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static BattlesStartModule_ProvidesBattlesStartViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<BattlesStartViewModel>> factoryProvider) {
    return new BattlesStartModule_ProvidesBattlesStartViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static BattlesStartViewModel providesBattlesStartViewModel(Fragment fragment,
      ViewModelFactory<BattlesStartViewModel> factory) {
    // A null result from the module method is turned into a NullPointerException by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(BattlesStartModule.providesBattlesStartViewModel(fragment, factory));
  }
}
