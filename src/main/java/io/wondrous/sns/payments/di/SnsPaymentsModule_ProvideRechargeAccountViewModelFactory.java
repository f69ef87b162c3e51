/*
 * Resolves a RechargeAccountViewModel by passing a fragment and a typed view-model factory, each
 * taken from its provider, to the module's static method. get() rejects a null result with an
 * exception that names the rule. The static proxy calls the same module method for callers that
 * already hold both arguments. Because the module method reads from the fragment's store, repeated
 * get() calls for one fragment return the same view model.
 */
package io.wondrous.sns.payments.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.di.TypedViewModelFactory;
import io.wondrous.sns.payments.RechargeAccountViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsPaymentsModule_ProvideRechargeAccountViewModelFactory implements Factory<RechargeAccountViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<TypedViewModelFactory<RechargeAccountViewModel>> factoryProvider;

  public SnsPaymentsModule_ProvideRechargeAccountViewModelFactory(
      Provider<Fragment> fragmentProvider, Provider<TypedViewModelFactory<RechargeAccountViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RechargeAccountViewModel get() {
    // Fetches the fragment before the factory, then checks the result. A null from the module
    // method throws here instead of reaching the injected field.
    return Preconditions.checkNotNull(SnsPaymentsModule.provideRechargeAccountViewModel(fragmentProvider.get(), factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each create() call returns a new wrapper around the same two providers. Nothing is resolved
   * until get() runs.
   */
  public static Factory<RechargeAccountViewModel> create(Provider<Fragment> fragmentProvider, Provider<TypedViewModelFactory<RechargeAccountViewModel>> factoryProvider) {
    return new SnsPaymentsModule_ProvideRechargeAccountViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Proxies {@link SnsPaymentsModule#provideRechargeAccountViewModel(Fragment, TypedViewModelFactory)}.
   */
  public static RechargeAccountViewModel proxyProvideRechargeAccountViewModel(Fragment fragment,
      TypedViewModelFactory<RechargeAccountViewModel> factory) {
    // Calls the module method directly and skips Preconditions.checkNotNull, so a null result is returned unchanged
    // here.
    return SnsPaymentsModule.provideRechargeAccountViewModel(fragment, factory);
  }
}
