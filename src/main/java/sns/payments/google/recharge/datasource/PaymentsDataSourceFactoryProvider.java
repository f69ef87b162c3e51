/*
 * Builds a new PaymentsDataSource.Factory from an integer source and a
 * PaymentProductUpdatesUseCase. get resolves both providers on each call and constructs a fresh
 * factory every time, so callers never share an instance through this class.
 */
package sns.payments.google.recharge.datasource;

import javax.inject.Provider;

import sns.payments.data.PaymentProductUpdatesUseCase;

import dagger.internal.Factory;

public final class PaymentsDataSourceFactoryProvider implements Factory<PaymentsDataSource.Factory> {
  private final Provider<Integer> intProvider;

  private final Provider<PaymentProductUpdatesUseCase> useCaseProvider;

  public PaymentsDataSourceFactoryProvider(Provider<Integer> intProvider,
      Provider<PaymentProductUpdatesUseCase> useCaseProvider) {
    this.intProvider = intProvider;
    this.useCaseProvider = useCaseProvider;
  }

  public static PaymentsDataSourceFactoryProvider create(Provider<Integer> intProvider,
      Provider<PaymentProductUpdatesUseCase> useCaseProvider) {
    return new PaymentsDataSourceFactoryProvider(intProvider, useCaseProvider);
  }

  /**
   * The Integer from intProvider is unboxed here, so a provider that returns null fails with
   * NullPointerException during the call in get.
   */
  public static PaymentsDataSource.Factory createFactory(int source,
      PaymentProductUpdatesUseCase paymentProductUpdatesUseCase) {
    return new PaymentsDataSource.Factory(source, paymentProductUpdatesUseCase);
  }

  @Override
  public PaymentsDataSource.Factory get() {
    return createFactory(intProvider.get(), useCaseProvider.get());
  }
}
