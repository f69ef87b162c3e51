/*
 * A Dagger factory: get() takes the payments repository from its provider and wraps it in a new
 * default source. create and newInstance let callers build the factory, or the source from a
 * repository they already hold, without an instance.
 */
package unnamed;

import io.wondrous.sns.data.PaymentsRepository;
import javax.inject.Provider;
import sns.payments.data.google.internal.GoogleSubscriptionsDefaultSource;
import dagger.internal.Factory;

/**
 * Creates a new {@link GoogleSubscriptionsDefaultSource}, the subscriptions the payments API lists, on
 * each get().
 */
public final class DefaultSourceFactory implements Factory<GoogleSubscriptionsDefaultSource> {
    private final Provider<PaymentsRepository> paymentsRepositoryProvider;

    public DefaultSourceFactory(Provider<PaymentsRepository> paymentsRepositoryProvider) {
        this.paymentsRepositoryProvider = paymentsRepositoryProvider;
    }

    public static DefaultSourceFactory create(Provider<PaymentsRepository> paymentsRepositoryProvider) {
        return new DefaultSourceFactory(paymentsRepositoryProvider);
    }

    public static GoogleSubscriptionsDefaultSource newInstance(PaymentsRepository paymentsRepository) {
        return new GoogleSubscriptionsDefaultSource(paymentsRepository);
    }

    @Override
    public GoogleSubscriptionsDefaultSource get() {
        // Each call builds a new source, so callers that need one shared instance must keep it
        // themselves.
        return newInstance(paymentsRepositoryProvider.get());
    }
}
