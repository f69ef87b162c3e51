/*
 * Supplies a PaymentProductUpdatesUseCase.Factory by asking the recharge provide module to build
 * one from a GooglePaymentsDataComponent. get reads the component provider on each call and routes
 * through the static provideProductsFactory, which rejects a null module result with
 * NullPointerException. Nothing is cached between calls.
 */
package sns.payments.google.recharge;

import javax.inject.Provider;

import sns.payments.data.PaymentProductUpdatesUseCase;
import sns.payments.data.google.GooglePaymentsDataComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentProductUpdatesFactory implements Factory<PaymentProductUpdatesUseCase.Factory> {
  private final Provider<GooglePaymentsDataComponent> componentProvider;

  public PaymentProductUpdatesFactory(
      Provider<GooglePaymentsDataComponent> componentProvider) {
    this.componentProvider = componentProvider;
  }

  /**
   * Only forwards the provider, so a null provider fails later, when get calls it.
   */
  public static PaymentProductUpdatesFactory create(
      Provider<GooglePaymentsDataComponent> componentProvider) {
    return new PaymentProductUpdatesFactory(componentProvider);
  }

  public static PaymentProductUpdatesUseCase.Factory provideProductsFactory(GooglePaymentsDataComponent component) {
    return Preconditions.checkNotNullFromProvides(GoogleRechargeComponent.ProvideModule.INSTANCE.providesProductsFactory(component));
  }

  @Override
  public PaymentProductUpdatesUseCase.Factory get() {
    return provideProductsFactory(componentProvider.get());
  }
}
