package sns.payments.data.google.internal;

import javax.inject.Provider;

import unnamed.GoogleSubscriptionsProductUpdatesCreator;

/**
 * Provides the {@link GoogleSubscriptionsProductUpdates.Factory} of the payments data graph: the
 * given creator (which holds the graph's repositories) seen through that interface. Every get()
 * returns the same adapter.
 */
public final class GoogleSubscriptionsProductUpdatesFactoryImpl {

    private GoogleSubscriptionsProductUpdatesFactoryImpl() {
    }

    @SuppressWarnings("unchecked")
    public static Provider<GoogleSubscriptionsProductUpdates.Factory> create(GoogleSubscriptionsProductUpdatesCreator creator) {
        return (Provider<GoogleSubscriptionsProductUpdates.Factory>) GoogleSubscriptionsProductUpdatesFactory2.providerOf(creator);
    }
}
