/*
 * Wraps a billing client provider as a Dagger factory. Each get() takes a client from the provider
 * and passes it to newInstance, which builds the resolver around that client.
 */
package unnamed;

import javax.inject.Provider;
import sns.payments.data.google.internal.GoogleSubscriptionProductResolver;
import sns.payments.google.billing.SnsGoogleBillingClient;
import dagger.internal.Factory;

/**
 * Creates a new {@link GoogleSubscriptionProductResolver}, which names products from the store, on
 * each get().
 */
public final class ProductNameResolverFactory implements Factory<GoogleSubscriptionProductResolver> {
    private final Provider<SnsGoogleBillingClient> clientProvider;

    public ProductNameResolverFactory(Provider<SnsGoogleBillingClient> clientProvider) {
        this.clientProvider = clientProvider;
    }

    public static ProductNameResolverFactory create(Provider<SnsGoogleBillingClient> clientProvider) {
        return new ProductNameResolverFactory(clientProvider);
    }

    /**
     * Lets code that already holds a client build the resolver directly, without going through the
     * provider.
     */
    public static GoogleSubscriptionProductResolver newInstance(SnsGoogleBillingClient client) {
        return new GoogleSubscriptionProductResolver(client);
    }

    @Override
    public GoogleSubscriptionProductResolver get() {
        return newInstance(clientProvider.get());
    }
}
