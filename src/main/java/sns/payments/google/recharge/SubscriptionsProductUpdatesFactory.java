/*
 * Gets a SubscriptionsProductUpdatesUseCase.Factory from the recharge provide module for a
 * GooglePaymentsDataComponent, and raises NullPointerException if the module returns null instead
 * of passing the null on.
 */
package sns.payments.google.recharge;

import sns.payments.data.SubscriptionsProductUpdatesUseCase;
import sns.payments.data.google.GooglePaymentsDataComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SubscriptionsProductUpdatesFactory implements Factory<SubscriptionsProductUpdatesUseCase.Factory> {
  public static SubscriptionsProductUpdatesUseCase.Factory provideSubscriptionsFactory(
      GooglePaymentsDataComponent component) {
    return Preconditions.checkNotNullFromProvides(GoogleRechargeComponent.ProvideModule.INSTANCE
        .providesSubscriptionsFactory(component));
  }
}
