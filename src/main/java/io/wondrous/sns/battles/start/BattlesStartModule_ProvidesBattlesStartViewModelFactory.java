/*
 * Exposes BattlesStartModule.providesBattlesStartViewModel to Dagger as a factory. get takes a
 * Fragment and a ViewModelFactory from their providers and passes them to that module method, and
 * the method's result is checked and cast to BattlesStartViewModel.
 */
package io.wondrous.sns.battles.start;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

public final class BattlesStartModule_ProvidesBattlesStartViewModelFactory implements Factory<BattlesStartViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory> factoryProvider;

  public BattlesStartModule_ProvidesBattlesStartViewModelFactory(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Both providers are read on every call, and the module method runs each time. Whether one view
   * model is reused per fragment depends on what that method does with the fragment.
   */
  @Override
  public BattlesStartViewModel get() {
    return providesBattlesStartViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static BattlesStartModule_ProvidesBattlesStartViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    return new BattlesStartModule_ProvidesBattlesStartViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Preconditions.checkNotNull throws NullPointerException when the module method returns null, so
   * this method never returns null.
   */
  public static BattlesStartViewModel providesBattlesStartViewModel(Fragment fragment,
      ViewModelFactory factory) {
    // The module's result goes through Preconditions.checkNotNull and is then cast. A result of
    // another type throws ClassCastException here.
    return (BattlesStartViewModel) Preconditions.checkNotNull(BattlesStartModule.providesBattlesStartViewModel(fragment, factory));
  }
}
