/*
 * Dagger factory for PaymentProductUpdatesUseCase. Each get pulls a use-case factory and a
 * recharge menu source from its two providers, and GooglePaymentsListModule binds them into one
 * use case.
 */
package sns.payments.google.recharge;

import io.wondrous.sns.economy.IRechargeMenuSource;

import javax.inject.Provider;

import sns.payments.data.PaymentProductUpdatesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentProductUpdatesUseCaseProvider implements Factory {
  private final Provider factoryProvider;

  private final Provider sourceProvider;

  public PaymentProductUpdatesUseCaseProvider(Provider factoryProvider, Provider sourceProvider) {
    this.factoryProvider = factoryProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public PaymentProductUpdatesUseCase get() {
    // Nothing is cached here: both providers are read and a use case is bound on every call, so
    // any reuse depends on what the providers return.
    return bindPaymentProductUpdates(((PaymentProductUpdatesUseCase.Factory) factoryProvider.get()), ((IRechargeMenuSource) sourceProvider.get()));
  }

  public static PaymentProductUpdatesUseCaseProvider create(Provider factoryProvider,
                                                            Provider sourceProvider) {
    return new PaymentProductUpdatesUseCaseProvider(factoryProvider, sourceProvider);
  }

  /**
   * Throws NullPointerException when the module returns null.
   */
  public static PaymentProductUpdatesUseCase bindPaymentProductUpdates(
      PaymentProductUpdatesUseCase.Factory factory, IRechargeMenuSource source) {
    return Preconditions.checkNotNullFromProvides(GooglePaymentsListModule.INSTANCE.bindsPaymentProductUpdates(factory, source));
  }
}
