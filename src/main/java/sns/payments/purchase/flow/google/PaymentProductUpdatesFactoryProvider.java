/*
 * Supplies a PaymentProductUpdatesUseCase.Factory that ProvideModule builds from the Context its
 * provider returns; a null factory throws NullPointerException. The class caches nothing, so each
 * get() reads the Context and asks the module again.
 */
package sns.payments.purchase.flow.google;

import android.content.Context;

import javax.inject.Provider;

import sns.payments.data.PaymentProductUpdatesUseCase;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class PaymentProductUpdatesFactoryProvider implements Factory<PaymentProductUpdatesUseCase.Factory> {
  private final Provider<Context> contextProvider;

  public PaymentProductUpdatesFactoryProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentProductUpdatesUseCase.Factory get() {
    return productUpdatesFactory(contextProvider.get());
  }

  public static PaymentProductUpdatesFactoryProvider create(Provider<Context> contextProvider) {
    return new PaymentProductUpdatesFactoryProvider(contextProvider);
  }

  /**
   * Static path for callers that already hold a Context and need no provider.
   */
  public static PaymentProductUpdatesUseCase.Factory productUpdatesFactory(Context context) {
    return Preconditions.checkNotNullFromProvides(GooglePurchaseFlowComponent.ProvideModule.INSTANCE.providesProductsFactory(context));
  }
}
