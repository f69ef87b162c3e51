/*
 * Dagger-style factory that holds providers for the repository, billing client and logger. get
 * pulls one value from each and builds a LoadProductsPageUseCase through newInstance. create wraps
 * the constructor, and newInstance builds a use case from ready-made dependencies without
 * providers.
 */
package unnamed;

import dagger.internal.Factory;
import io.wondrous.sns.data.PaymentsRepository;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import sns.payments.data.google.internal.LoadProductsPageUseCase;
import sns.payments.google.billing.SnsGoogleBillingClient;

public final class LoadProductsPageUseCaseFactory implements Factory {
    private final Provider<PaymentsRepository> repositoryProvider;
    private final Provider<SnsGoogleBillingClient> billingClientProvider;
    private final Provider<SnsLogger> loggerProvider;

    public LoadProductsPageUseCaseFactory(Provider<PaymentsRepository> repositoryProvider, Provider<SnsGoogleBillingClient> billingClientProvider, Provider<SnsLogger> loggerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.billingClientProvider = billingClientProvider;
        this.loggerProvider = loggerProvider;
    }

    public static LoadProductsPageUseCaseFactory create(Provider<PaymentsRepository> repositoryProvider, Provider<SnsGoogleBillingClient> billingClientProvider, Provider<SnsLogger> loggerProvider) {
        return new LoadProductsPageUseCaseFactory(repositoryProvider, billingClientProvider, loggerProvider);
    }

    public static LoadProductsPageUseCase newInstance(PaymentsRepository repository,
            SnsGoogleBillingClient billingClient, SnsLogger logger) {
        return new LoadProductsPageUseCase(repository, billingClient, logger);
    }

    @Override
    public LoadProductsPageUseCase get() {
        // Each call asks every provider again and builds a new use case, so whether dependencies
        // are shared depends on how the providers are scoped.
        return newInstance(repositoryProvider.get(), billingClientProvider.get(), loggerProvider.get());
    }
}
