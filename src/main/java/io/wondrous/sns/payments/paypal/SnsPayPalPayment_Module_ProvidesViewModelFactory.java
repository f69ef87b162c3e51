/*
 * Supplies the PayPal PaymentsViewModel on demand. get() obtains the Fragment and the view model
 * factory from its providers and passes both to the module method, which resolves the view model
 * via that fragment's ViewModelProvider. The static variant takes the two values directly.
 */
package io.wondrous.sns.payments.paypal;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.payments.nativeimpl.PaymentsViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsPayPalPayment_Module_ProvidesViewModelFactory implements Factory<PaymentsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<PaymentsViewModel>> factoryProvider;

  public SnsPayPalPayment_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<PaymentsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PaymentsViewModel get() {
    // Neither provider is read until get() runs, and both are read again on each call.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsPayPalPayment_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<PaymentsViewModel>> factoryProvider) {
    // A new factory is made per call because it keeps the caller's providers; only the stateless
    // type factory is shared.
    return new SnsPayPalPayment_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static PaymentsViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<PaymentsViewModel> factory) {
    // Stops a null view model with a NullPointerException before it is returned.
    return Preconditions.checkNotNullFromProvides(SnsPayPalPayment.Module.providesViewModel(fragment, factory));
  }
}
