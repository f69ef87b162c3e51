/*
 * Hand-built Dagger component for SnsGoogleBilling6. The builder gathers a required application
 * Context and an optional pending-purchases Boolean. The component wires them into a chain:
 * context and flag feed a client factory, which feeds a supplier, which feeds a memoized client.
 * client() is the only output; the first call runs the chain and later calls return the same
 * SnsGoogleBillingClient.
 */
package sns.payments.google.billing6;

import android.content.Context;

import javax.inject.Provider;

import sns.payments.google.billing.SnsGoogleBillingClient;

import unnamed.BillingClientFactory;
import unnamed.BillingClientSupplierFactory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

public final class SnsGoogleBilling6Factory {
  private SnsGoogleBilling6Factory() {}

  public static SnsGoogleBilling6.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements SnsGoogleBilling6.Builder {
    private Context appContext;

    private Boolean pendingPurchasesEnabled;

    @Override
    public Builder context(Context appContext) {
      // A null context is rejected here, so build can only see a missing context if this setter
      // was never called.
      this.appContext = Preconditions.checkNotNull(appContext);
      return this;
    }

    @Override
    public Builder enabledPendingPurchases(Boolean enabledPendingPurchases) {
      // There is no null check: an unset or null flag is allowed and reaches the flag resolver as
      // null.
      this.pendingPurchasesEnabled = enabledPendingPurchases;
      return this;
    }

    @Override
    public SnsGoogleBilling6 build() {
      // Throws IllegalStateException if context() was never called; the flag has no such check.
      Preconditions.checkBuilderRequirement(appContext, Context.class);
      return new ComponentImpl(appContext, pendingPurchasesEnabled);
    }
  }

  private static final class ComponentImpl extends SnsGoogleBilling6 {
    private Provider billingClientFactory;

    private Provider billingClientSupplier;

    private Provider clientProvider;

    private Provider contextProvider;

    private Provider enabledPendingPurchasesProvider;

    private Provider pendingPurchaseFlagFactory;

    private final ComponentImpl self = this;

    /**
     * Order matters because each provider is created from the ones assigned above it. Moving a
     * line above its inputs would pass a null provider into the next factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Context appContext, final Boolean pendingPurchasesEnabled) {
      this.contextProvider = InstanceFactory.create((Context) appContext);
      // createNullable lets a null flag through, whereas create would throw on null.
      this.enabledPendingPurchasesProvider = InstanceFactory.createNullable((Boolean) pendingPurchasesEnabled);
      this.pendingPurchaseFlagFactory = PendingPurchaseFlagProvider.create((Provider)
          enabledPendingPurchasesProvider);
      this.billingClientFactory = BillingClientFactory.create((Provider) contextProvider,
          (Provider) pendingPurchaseFlagFactory);
      this.billingClientSupplier = BillingClientSupplierFactory.create((Provider)
          billingClientFactory);
      // This is the only link wrapped in DoubleCheck. The context, flag and client factory
      // providers feed it unwrapped.
      this.clientProvider = DoubleCheck.provider((Provider) billingClientSupplier);
    }

    @Override
    public SnsGoogleBillingClient client() {
      // The cast is needed because the providers are raw. The DoubleCheck wrapper makes this the
      // same instance on every call.
      return (SnsGoogleBillingClient) clientProvider.get();
    }

    private ComponentImpl(Context appContextParam, Boolean pendingPurchasesEnabledParam) {

      initialize(appContextParam, pendingPurchasesEnabledParam);
    }
  }
}
