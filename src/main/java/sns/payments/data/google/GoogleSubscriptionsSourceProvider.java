/*
 * Dagger factory for GoogleSubscriptionsSource: get takes the factory and the default source from
 * their providers and passes both to GooglePaymentsDataModule, which returns the source; a null
 * result from the module throws NullPointerException.
 */
package sns.payments.data.google;

import javax.inject.Provider;

import sns.payments.data.google.internal.GoogleSubscriptionsDefaultSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoogleSubscriptionsSourceProvider implements Factory {
    private final Provider defaultSourceProvider;
    private final Provider factoryProvider;

    /**
     * The first provider is the factory provider and the second the default-source provider, the
     * same order used by create and by the component's initialize.
     */
    public GoogleSubscriptionsSourceProvider(Provider provider, Provider provider2) {
        this.factoryProvider = provider;
        this.defaultSourceProvider = provider2;
    }

    public static GoogleSubscriptionsSourceProvider create(Provider provider, Provider provider2) {
        return new GoogleSubscriptionsSourceProvider(provider, provider2);
    }

    public static GoogleSubscriptionsSource provideSubscriptionsSource(GoogleSubscriptionsSource.Factory factory, GoogleSubscriptionsDefaultSource googleSubscriptionsDefaultSource) {
        return (GoogleSubscriptionsSource) Preconditions.checkNotNullFromProvides(GooglePaymentsDataModule.INSTANCE.providesSubscriptionsSource(factory, googleSubscriptionsDefaultSource));
    }

    @Override
    public GoogleSubscriptionsSource get() {
        // Within the component, the factory provider comes from InstanceFactory.createNullable, so
        // the factory cast here can be null when the builder was given none.
        return provideSubscriptionsSource((GoogleSubscriptionsSource.Factory) this.factoryProvider.get(), (GoogleSubscriptionsDefaultSource) this.defaultSourceProvider.get());
    }
}
