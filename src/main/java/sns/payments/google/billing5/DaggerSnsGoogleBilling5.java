/*
 * The builder gathers a required context and an optional pending-purchases flag, build() checks
 * the context and passes both to the component, and the component waits to make its client until
 * client() is first called. That client wraps an Rx client built from the same context and the
 * flag as resolved by SnsGoogleBilling5.ProvidesModule.
 */
package sns.payments.google.billing5;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sns.payments.google.billing.SnsGoogleBillingClient;
import sns.payments.google.billing5.internal.SnsRxGoogleBillingClient5;
import sns.payments.google.billing5.internal.rx.RxGoogleBillingClient5;

/**
 * Builds the Google billing component around the builder's context and pending-purchases flag.
 * The billing client is scoped: every client() call returns the same instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSnsGoogleBilling5 {
  private DaggerSnsGoogleBilling5() {
  }

  public static SnsGoogleBilling5.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements SnsGoogleBilling5.Builder {
    private Context context;

    private Boolean enabledPendingPurchases;

    @Override
    public Builder context(Context context) {
      // checkNotNull throws at once on a null context, so the error shows at this call rather than
      // later.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder enabledPendingPurchases(Boolean enabled) {
      // Nullable: a null flag is turned into the module's default when the client is built.
      this.enabledPendingPurchases = enabled;
      return this;
    }

    @Override
    public SnsGoogleBilling5 build() {
      // Only the context is required: build() throws if context(...) was never called, while an
      // unset flag passes through as null.
      Preconditions.checkBuilderRequirement(context, Context.class);
      return new SnsGoogleBilling5Impl(context, enabledPendingPurchases);
    }
  }

  private static final class SnsGoogleBilling5Impl extends SnsGoogleBilling5 {
    private final Context context;

    private final Boolean enabledPendingPurchases;

    private final SnsGoogleBilling5Impl snsGoogleBilling5Impl = this;

    private Provider<SnsGoogleBillingClient> bindsBillingClientProvider;

    private SnsGoogleBilling5Impl(Context context, Boolean enabledPendingPurchases) {
      this.context = context;
      this.enabledPendingPurchases = enabledPendingPurchases;
      initialize(context, enabledPendingPurchases);
    }

    /**
     * Resolves the nullable flag to a plain boolean through the module each time an Rx client is
     * built.
     */
    private boolean namedBoolean() {
      return SnsGoogleBilling5.ProvidesModule.INSTANCE.providesEnablePendingPurchase(enabledPendingPurchases);
    }

    private RxGoogleBillingClient5 rxGoogleBillingClient5() {
      return new RxGoogleBillingClient5(context, namedBoolean());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Context context, final Boolean enabledPendingPurchases) {
      // DoubleCheck memoizes this provider: the first get() builds the client under a lock and
      // later calls return it, so rxGoogleBillingClient5() runs at most once per component.
      this.bindsBillingClientProvider = DoubleCheck.provider(new Provider<SnsGoogleBillingClient>() {
        @Override
        public SnsGoogleBillingClient get() {
          return new SnsRxGoogleBillingClient5(rxGoogleBillingClient5());
        }
      });
    }

    @Override
    public SnsGoogleBillingClient client() {
      return bindsBillingClientProvider.get();
    }
  }
}
