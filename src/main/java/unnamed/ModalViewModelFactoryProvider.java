/*
 * A Dagger factory for the payment offer modal's view model. The three providers are held
 * unresolved and are only read on get(). newInstance lets callers build the view model from plain
 * values without providers.
 */
package unnamed;

import javax.inject.Provider;
import sns.payments.data.PaymentProductUpdatesUseCase;
import sns.payments.offers.modal.ModalContentViewModel;
import dagger.internal.Factory;

/**
 * Creates a new {@link ModalContentViewModel} on each get().
 */
public final class ModalViewModelFactoryProvider implements Factory<ModalContentViewModel> {
    /**
     * The product id, the currency name's string resource and the product updates use case, in the
     * order the view model's constructor takes them.
     */
    private final Provider<String> productIdProvider;
    private final Provider<Integer> currencyNameResourceProvider;
    private final Provider<PaymentProductUpdatesUseCase> paymentUpdatesProvider;

    public ModalViewModelFactoryProvider(Provider<String> productIdProvider, Provider<Integer> currencyNameResourceProvider, Provider<PaymentProductUpdatesUseCase> paymentUpdatesProvider) {
        this.productIdProvider = productIdProvider;
        this.currencyNameResourceProvider = currencyNameResourceProvider;
        this.paymentUpdatesProvider = paymentUpdatesProvider;
    }

    public static ModalViewModelFactoryProvider create(Provider<String> productIdProvider, Provider<Integer> currencyNameResourceProvider, Provider<PaymentProductUpdatesUseCase> paymentUpdatesProvider) {
        return new ModalViewModelFactoryProvider(productIdProvider, currencyNameResourceProvider, paymentUpdatesProvider);
    }

    /**
     * Passes the values straight to the constructor, with no null checks.
     */
    public static ModalContentViewModel newInstance(String productId, Integer currencyNameResource, PaymentProductUpdatesUseCase paymentUpdates) {
        return new ModalContentViewModel(productId, currencyNameResource, paymentUpdates);
    }

    @Override
    public ModalContentViewModel get() {
        // Each call reads all three providers again, so every view model gets whatever they supply
        // at that moment.
        return newInstance(productIdProvider.get(), currencyNameResourceProvider.get(), paymentUpdatesProvider.get());
    }
}
