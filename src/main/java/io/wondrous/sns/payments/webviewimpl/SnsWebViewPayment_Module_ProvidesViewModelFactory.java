/*
 * Supplies the PaymentWebViewViewModel for Dagger: get() pulls a Fragment and then a
 * ViewModelFactory from their providers and passes both to the module's providesViewModel. Each
 * get() repeats both lookups and the module call, since no result is kept here.
 */
package io.wondrous.sns.payments.webviewimpl;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsWebViewPayment_Module_ProvidesViewModelFactory implements Factory<PaymentWebViewViewModel> {
  private final SnsWebViewPayment.Module module;

  private final Provider<Fragment> fragmentProvider;

  /**
   * Resolved only when get() runs, not at construction, so building this factory does not create
   * the ViewModelFactory.
   */
  private final Provider<ViewModelFactory<PaymentWebViewViewModel>> factoryProvider;

  public SnsWebViewPayment_Module_ProvidesViewModelFactory(SnsWebViewPayment.Module module,
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<PaymentWebViewViewModel>> factoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PaymentWebViewViewModel get() {
    return providesViewModel(module, fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsWebViewPayment_Module_ProvidesViewModelFactory create(
      SnsWebViewPayment.Module module, Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<PaymentWebViewViewModel>> factoryProvider) {
    return new SnsWebViewPayment_Module_ProvidesViewModelFactory(module, fragmentProvider, factoryProvider);
  }

  public static PaymentWebViewViewModel providesViewModel(SnsWebViewPayment.Module instance,
      Fragment fragment, ViewModelFactory<PaymentWebViewViewModel> factory) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null view model from this method.
    return Preconditions.checkNotNullFromProvides(instance.providesViewModel(fragment, factory));
  }
}
