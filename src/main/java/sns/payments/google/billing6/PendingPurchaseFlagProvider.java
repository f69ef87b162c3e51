/*
 * Dagger factory for the pending-purchase flag. Each get reads a possibly null Boolean from the
 * delegate provider and passes it to the billing module's providesEnablePendingPurchase, which
 * returns a primitive boolean.
 */
package sns.payments.google.billing6;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PendingPurchaseFlagProvider implements Factory {
  private final Provider delegate;

  public PendingPurchaseFlagProvider(Provider delegate) {
    this.delegate = delegate;
  }

  @Override
  public Boolean get() {
    // Nothing is cached: the delegate is read and the module consulted on every call, and the
    // primitive result is boxed back to Boolean.
    return resolvePendingPurchaseFlag((Boolean) delegate.get());
  }

  public static PendingPurchaseFlagProvider create(Provider delegate) {
    return new PendingPurchaseFlagProvider(delegate);
  }

  /**
   * The argument may be null when the billing builder was never given a value.
   */
  public static boolean resolvePendingPurchaseFlag(Boolean enabledPendingPurchasesDefaultBilling) {
    return SnsGoogleBilling6.ProvidesModule.INSTANCE.providesEnablePendingPurchase(enabledPendingPurchasesDefaultBilling);
  }
}
