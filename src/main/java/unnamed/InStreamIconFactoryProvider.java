/*
 * Supplies InStreamIconViewModel instances: the config repository and payment product updates
 * providers are kept as given and resolved only when get() runs, so constructing the factory
 * touches neither dependency.
 */
package unnamed;

import io.wondrous.sns.data.ConfigRepository;
import javax.inject.Provider;
import sns.payments.data.PaymentProductUpdatesUseCase;
import sns.payments.offers.icon.InStreamIconViewModel;
import dagger.internal.Factory;

/**
 * Creates a new {@link InStreamIconViewModel} on each get().
 */
public final class InStreamIconFactoryProvider implements Factory<InStreamIconViewModel> {
    private final Provider<ConfigRepository> configRepositoryProvider;
    private final Provider<PaymentProductUpdatesUseCase> paymentUpdatesProvider;

    public InStreamIconFactoryProvider(Provider<ConfigRepository> configRepositoryProvider, Provider<PaymentProductUpdatesUseCase> paymentUpdatesProvider) {
        this.configRepositoryProvider = configRepositoryProvider;
        this.paymentUpdatesProvider = paymentUpdatesProvider;
    }

    public static InStreamIconFactoryProvider create(Provider<ConfigRepository> configRepositoryProvider, Provider<PaymentProductUpdatesUseCase> paymentUpdatesProvider) {
        return new InStreamIconFactoryProvider(configRepositoryProvider, paymentUpdatesProvider);
    }

    /**
     * Both arguments go straight into the view model constructor in this order; callers already
     * holding the values can skip the providers.
     */
    public static InStreamIconViewModel newInstance(ConfigRepository configRepository, PaymentProductUpdatesUseCase paymentUpdates) {
        return new InStreamIconViewModel(configRepository, paymentUpdates);
    }

    @Override
    public InStreamIconViewModel get() {
        // Each call resolves both providers anew and builds a separate view model object.
        return newInstance(configRepositoryProvider.get(), paymentUpdatesProvider.get());
    }
}
