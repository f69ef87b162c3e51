/*
 * Exposes a static hook that gets a GoogleProductNameResolver from the recharge provide module for
 * a payments data component, and throws NullPointerException if the module returns null.
 */
package sns.payments.google.recharge;

import sns.payments.data.google.GooglePaymentsDataComponent;
import sns.payments.data.internal.GoogleProductNameResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class GoogleProductNameResolverFactory implements Factory<GoogleProductNameResolver> {
  public static GoogleProductNameResolver provideNameResolver(GooglePaymentsDataComponent dataComponent) {
    return Preconditions.checkNotNullFromProvides(GoogleRechargeComponent.ProvideModule.INSTANCE
        .providesGoogleNameResolver(dataComponent));
  }
}
