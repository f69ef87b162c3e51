/*
 * Builds the PayPal data-source factory nested in PaymentsDataSource from a payments repository
 * provider. Each get() resolves the repository anew and returns a new factory. Sharing depends
 * only on how the provider is scoped.
 */
package io.wondrous.sns.payments.common;

import io.wondrous.sns.data.PaymentsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentsDataSource_PaypalFactory_Factory implements Factory<PaymentsDataSource.PaypalFactory> {
  private final Provider<PaymentsRepository> paymentsRepositoryProvider;

  public PaymentsDataSource_PaypalFactory_Factory(Provider<PaymentsRepository> paymentsRepositoryProvider) {
    this.paymentsRepositoryProvider = paymentsRepositoryProvider;
  }

  @Override
  public PaymentsDataSource.PaypalFactory get() {
    return new PaymentsDataSource.PaypalFactory(paymentsRepositoryProvider.get());
  }

  public static Factory<PaymentsDataSource.PaypalFactory> create(Provider<PaymentsRepository> paymentsRepositoryProvider) {
    return new PaymentsDataSource_PaypalFactory_Factory(paymentsRepositoryProvider);
  }
}
