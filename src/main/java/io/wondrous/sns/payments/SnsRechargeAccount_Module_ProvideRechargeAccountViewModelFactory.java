/*
 * Supplies a RechargeAccountViewModel by passing a Fragment and a matching factory to
 * SnsRechargeAccount.Module.provideRechargeAccountViewModel. That method retrieves the view model
 * from the fragment's ViewModelProvider. get() resolves both providers anew each time, and the
 * static method turns a null module result into an exception through
 * Preconditions.checkNotNullFromProvides.
 */
package io.wondrous.sns.payments;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsRechargeAccount_Module_ProvideRechargeAccountViewModelFactory implements Factory<RechargeAccountViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<RechargeAccountViewModel>> factoryProvider;

  public SnsRechargeAccount_Module_ProvideRechargeAccountViewModelFactory(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<RechargeAccountViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RechargeAccountViewModel get() {
    // The fragment is resolved before the factory. For a given fragment, repeated calls return the
    // view model already retained for it.
    return provideRechargeAccountViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsRechargeAccount_Module_ProvideRechargeAccountViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<RechargeAccountViewModel>> factoryProvider) {
    return new SnsRechargeAccount_Module_ProvideRechargeAccountViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static RechargeAccountViewModel provideRechargeAccountViewModel(Fragment fragment,
      ViewModelFactory<RechargeAccountViewModel> factory) {
    // Direct form for callers holding both arguments; it applies the same null check as get().
    return Preconditions.checkNotNullFromProvides(SnsRechargeAccount.Module.provideRechargeAccountViewModel(fragment, factory));
  }
}
