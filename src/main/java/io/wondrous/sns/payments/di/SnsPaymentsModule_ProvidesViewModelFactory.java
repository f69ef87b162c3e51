/*
 * Resolves a PaymentsViewModel by passing a fragment and its typed factory, each from a provider,
 * to the module's static method. get() turns a null result into an exception. The proxy calls the
 * module method directly with arguments the caller supplies. Results come from the fragment's
 * view-model store, so repeated calls for one fragment share an instance.
 */
package io.wondrous.sns.payments.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.di.TypedViewModelFactory;
import io.wondrous.sns.payments.PaymentsViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsPaymentsModule_ProvidesViewModelFactory implements Factory<PaymentsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<TypedViewModelFactory<PaymentsViewModel>> factoryProvider;

  public SnsPaymentsModule_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<PaymentsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PaymentsViewModel get() {
    // Both providers are asked on every call. The null check makes the non-null promise of the
    // binding hold at this point.
    return Preconditions.checkNotNull(SnsPaymentsModule.providesViewModel(fragmentProvider.get(), factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the providers. No fragment or factory is touched until get().
   */
  public static Factory<PaymentsViewModel> create(Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<PaymentsViewModel>> factoryProvider) {
    return new SnsPaymentsModule_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Proxies {@link SnsPaymentsModule#providesViewModel(Fragment, TypedViewModelFactory)}.
   */
  public static PaymentsViewModel proxyProvidesViewModel(Fragment fragment,
      TypedViewModelFactory<PaymentsViewModel> factory) {
    // Calls the module method directly and skips Preconditions.checkNotNull, so a null result is returned unchanged.
    return SnsPaymentsModule.providesViewModel(fragment, factory);
  }
}
