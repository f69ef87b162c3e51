/*
 * Builds the credit-card PaymentsViewModel on demand. get() pulls a Fragment and a view model
 * factory from its two providers and passes both to the module method, which resolves the view
 * model through that fragment's ViewModelProvider. The static providesViewModel takes the values
 * directly when no providers are involved.
 */
package io.wondrous.sns.payments.creditcard;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.payments.nativeimpl.PaymentsViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsCreditCardPayment_Module_ProvidesViewModelFactory implements Factory<PaymentsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<PaymentsViewModel>> factoryProvider;

  public SnsCreditCardPayment_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<PaymentsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PaymentsViewModel get() {
    // Both providers are read on each call, not at construction, so nothing is resolved until a
    // view model is actually requested.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsCreditCardPayment_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<PaymentsViewModel>> factoryProvider) {
    // Unlike the payment-type factory, each call creates a new instance, because each one holds
    // its own pair of providers.
    return new SnsCreditCardPayment_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static PaymentsViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<PaymentsViewModel> factory) {
    // A null result fails here with NullPointerException rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(SnsCreditCardPayment.Module.providesViewModel(fragment, factory));
  }
}
