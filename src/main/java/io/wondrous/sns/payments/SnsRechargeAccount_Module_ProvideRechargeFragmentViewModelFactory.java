/*
 * Supplies a RechargeFragmentViewModel by taking a Fragment and a ViewModelFactory for that type
 * from two stored providers. It passes both to the static provideRechargeFragmentViewModel method
 * of SnsRechargeAccount.Module. That module method decides how the view model is obtained, and
 * this class only forwards the inputs and checks the result.
 */
package io.wondrous.sns.payments;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.economy.RechargeFragmentViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

/**
 * A {@link Factory} generated for {@link SnsRechargeAccount.Module#provideRechargeFragmentViewModel(Fragment,ViewModelFactory)}.
 *
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SnsRechargeAccount_Module_ProvideRechargeFragmentViewModelFactory implements Factory<RechargeFragmentViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<RechargeFragmentViewModel>> factoryProvider;

  public SnsRechargeAccount_Module_ProvideRechargeFragmentViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<RechargeFragmentViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RechargeFragmentViewModel get() {
    // Both providers are queried on every call, so the fragment and factory used are whatever they
    // return at that moment.
    return provideRechargeFragmentViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsRechargeAccount_Module_ProvideRechargeFragmentViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<RechargeFragmentViewModel>> factoryProvider) {
    return new SnsRechargeAccount_Module_ProvideRechargeFragmentViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static RechargeFragmentViewModel provideRechargeFragmentViewModel(Fragment fragment,
      ViewModelFactory<RechargeFragmentViewModel> factory) {
    // Preconditions.checkNotNull throws a NullPointerException if the module method returns null,
    // so get never hands null to its caller.
    return Preconditions.checkNotNull(SnsRechargeAccount.Module.provideRechargeFragmentViewModel(fragment, factory));
  }
}
