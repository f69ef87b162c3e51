/*
 * Builds GoogleSubscriptionsProductUpdates objects by pairing three per-call values (product id,
 * SubsType, Context) with four dependencies drawn from injected Providers. The providers are
 * stored at construction and only queried inside get, so each get call asks every provider for a
 * value at that moment and hands all seven values to newInstance, which calls the constructor in
 * the same argument order.
 */
package unnamed;

import android.content.Context;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.PaymentsRepository;

import javax.inject.Provider;

import sns.live.subs.data.SubsType;
import sns.payments.data.google.GoogleSubscriptionsSource;
import sns.payments.data.google.internal.GoogleSubscriptionsProductUpdates;
import sns.payments.google.billing.SnsGoogleBillingClient;

public final class GoogleSubscriptionsProductUpdatesFactory2 implements GoogleSubscriptionsProductUpdatesCreator {

    private final Provider<PaymentsRepository> paymentsRepositoryProvider;

    private final Provider<SnsGoogleBillingClient> billingClientProvider;

    private final Provider<ConfigRepository> configRepositoryProvider;

    private final Provider<GoogleSubscriptionsSource> subscriptionsSourceProvider;

    public GoogleSubscriptionsProductUpdatesFactory2(Provider<PaymentsRepository> paymentsRepositoryProvider, Provider<SnsGoogleBillingClient> billingClientProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<GoogleSubscriptionsSource> subscriptionsSourceProvider) {
        this.paymentsRepositoryProvider = paymentsRepositoryProvider;
        this.billingClientProvider = billingClientProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.subscriptionsSourceProvider = subscriptionsSourceProvider;
    }

    /**
     * Static equivalent of the constructor, taking the same four providers in the same order.
     */
    public static GoogleSubscriptionsProductUpdatesFactory2 create(Provider<PaymentsRepository> paymentsRepositoryProvider, Provider<SnsGoogleBillingClient> billingClientProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<GoogleSubscriptionsSource> subscriptionsSourceProvider) {
        return new GoogleSubscriptionsProductUpdatesFactory2(paymentsRepositoryProvider, billingClientProvider, configRepositoryProvider, subscriptionsSourceProvider);
    }

    /**
     * Skips the providers entirely: the caller supplies all seven values directly, in the order
     * the GoogleSubscriptionsProductUpdates constructor takes them.
     */
    public static GoogleSubscriptionsProductUpdates newInstance(String productId, SubsType type, Context context, PaymentsRepository paymentsRepository, SnsGoogleBillingClient billingClient, ConfigRepository configRepository, GoogleSubscriptionsSource googleSubscriptionsSource) {
        return new GoogleSubscriptionsProductUpdates(productId, type, context, paymentsRepository, billingClient, configRepository, googleSubscriptionsSource);
    }

    @Override
    public GoogleSubscriptionsProductUpdates get(String str, SubsType type, Context context) {
        // Every provider is queried on each call rather than once at construction, so what a call
        // receives depends on each provider's own scoping; the casts only restate the declared
        // type parameters.
        return newInstance(str, type, context, (PaymentsRepository) this.paymentsRepositoryProvider.get(), (SnsGoogleBillingClient) this.billingClientProvider.get(), (ConfigRepository) this.configRepositoryProvider.get(), (GoogleSubscriptionsSource) this.subscriptionsSourceProvider.get());
    }
}
