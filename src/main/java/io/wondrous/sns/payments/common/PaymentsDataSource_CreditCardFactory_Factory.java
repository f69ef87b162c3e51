/*
 * Builds the credit-card data-source factory nested in PaymentsDataSource from a payments
 * repository provider. Each get() resolves the repository again and creates a new factory, so
 * instances are shared only if the provider returns a shared repository.
 */
package io.wondrous.sns.payments.common;

import io.wondrous.sns.data.PaymentsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentsDataSource_CreditCardFactory_Factory implements Factory<PaymentsDataSource.CreditCardFactory> {
  private final Provider<PaymentsRepository> paymentsRepositoryProvider;

  public PaymentsDataSource_CreditCardFactory_Factory(Provider<PaymentsRepository> paymentsRepositoryProvider) {
    this.paymentsRepositoryProvider = paymentsRepositoryProvider;
  }

  @Override
  public PaymentsDataSource.CreditCardFactory get() {
    return new PaymentsDataSource.CreditCardFactory(paymentsRepositoryProvider.get());
  }

  public static Factory<PaymentsDataSource.CreditCardFactory> create(Provider<PaymentsRepository> paymentsRepositoryProvider) {
    return new PaymentsDataSource_CreditCardFactory_Factory(paymentsRepositoryProvider);
  }
}
