/*
 * Creates the in-app-purchase PaymentsViewModel when asked. get() reads a Fragment and a view
 * model factory from its providers and passes them to SnsIapPayment.Module.providesViewModel. The
 * static providesViewModel can be called directly with both values, bypassing the providers.
 */
package io.wondrous.sns.payments.iap;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.payments.nativeimpl.PaymentsViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsIapPayment_Module_ProvidesViewModelFactory implements Factory<PaymentsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<PaymentsViewModel>> factoryProvider;

  public SnsIapPayment_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<PaymentsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PaymentsViewModel get() {
    // The providers are read per call rather than once, so each get() resolves the fragment and
    // factory afresh.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsIapPayment_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<PaymentsViewModel>> factoryProvider) {
    // Returns a new instance per call, because it holds the caller's providers.
    return new SnsIapPayment_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static PaymentsViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<PaymentsViewModel> factory) {
    // Turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SnsIapPayment.Module.providesViewModel(fragment, factory));
  }
}
