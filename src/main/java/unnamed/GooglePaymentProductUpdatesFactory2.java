/*
 * Dagger factory that produces GooglePaymentProductUpdates from a LoadProductsUseCase obtained
 * through a provider, with static helpers to build the factory or the product directly.
 */
package unnamed;

import javax.inject.Provider;

import sns.payments.data.google.internal.GooglePaymentProductUpdates;
import sns.payments.data.google.internal.LoadProductsUseCase;
import dagger.internal.Factory;

public final class GooglePaymentProductUpdatesFactory2 implements Factory<GooglePaymentProductUpdates> {
    private final Provider<LoadProductsUseCase> useCaseProvider;

    public GooglePaymentProductUpdatesFactory2(Provider<LoadProductsUseCase> provider) {
        this.useCaseProvider = provider;
    }

    public static GooglePaymentProductUpdatesFactory2 create(Provider<LoadProductsUseCase> provider) {
        return new GooglePaymentProductUpdatesFactory2(provider);
    }

    public static GooglePaymentProductUpdates newGooglePaymentProductUpdates(LoadProductsUseCase loadProductsUseCase) {
        return new GooglePaymentProductUpdates(loadProductsUseCase);
    }

    /**
     * Each call builds a new GooglePaymentProductUpdates around whatever use case the provider
     * returns at that moment.
     */
    @Override
    public GooglePaymentProductUpdates get() {
        return newGooglePaymentProductUpdates(this.useCaseProvider.get());
    }
}
