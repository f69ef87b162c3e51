/*
 * Sets the viewModel field on an existing PaymentFragment. The instance path draws a view model
 * from the provider on each call. The static path takes one the caller already has. The field is
 * written directly, so it must be visible from this package.
 */
package io.wondrous.sns.payments.common;

import io.wondrous.sns.payments.PaymentsViewModel;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PaymentFragment_MembersInjector implements MembersInjector<PaymentFragment> {
  private final Provider<PaymentsViewModel> viewModelProvider;

  public PaymentFragment_MembersInjector(Provider<PaymentsViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<PaymentFragment> create(
      Provider<PaymentsViewModel> viewModelProvider) {
    return new PaymentFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(PaymentFragment instance) {
    // Called on an already constructed fragment. Until this runs, the fragment's viewModel field
    // holds whatever it had before.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(PaymentFragment instance, PaymentsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
