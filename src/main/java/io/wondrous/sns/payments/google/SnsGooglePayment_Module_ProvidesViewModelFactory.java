/*
 * Produces the Google PaymentsViewModel on request. get() fetches the Fragment and the view model
 * factory from the providers given at construction and hands them to the module method, which
 * looks the view model up through that fragment's ViewModelProvider. The static overload skips the
 * providers for callers that already hold both values.
 */
package io.wondrous.sns.payments.google;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.payments.nativeimpl.PaymentsViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsGooglePayment_Module_ProvidesViewModelFactory implements Factory<PaymentsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<PaymentsViewModel>> factoryProvider;

  public SnsGooglePayment_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<PaymentsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PaymentsViewModel get() {
    // The providers are consulted per call, so the fragment and factory are only resolved when a
    // view model is needed.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsGooglePayment_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<PaymentsViewModel>> factoryProvider) {
    // A fresh factory is returned each time, since it carries caller-specific providers and cannot
    // be shared like the stateless type factory.
    return new SnsGooglePayment_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static PaymentsViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<PaymentsViewModel> factory) {
    // Guards against a null view model by throwing NullPointerException.
    return Preconditions.checkNotNullFromProvides(SnsGooglePayment.Module.providesViewModel(fragment, factory));
  }
}
