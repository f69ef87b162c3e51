/*
 * Supplies a SubscriptionsProductUpdatesUseCase.Factory for injection. get() takes a Context from
 * the held provider and passes it to provideSubscriptionsUseCaseFactory, which delegates to the
 * subscription module. The static method can also be called directly with a Context, without going
 * through the provider.
 */
package sns.live.subs;

import android.content.Context;

import javax.inject.Provider;

import sns.payments.data.SubscriptionsProductUpdatesUseCase;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SubscriptionsProductUpdatesUseCaseFactoryProvider implements Factory {
    private final Provider<Context> contextProvider;

    public SubscriptionsProductUpdatesUseCaseFactoryProvider(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static SubscriptionsProductUpdatesUseCaseFactoryProvider create(Provider<Context> provider) {
        return new SubscriptionsProductUpdatesUseCaseFactoryProvider(provider);
    }

    /**
     * Supplies SubscriptionsProductUpdatesUseCase.Factory, obtained from the module's
     * providesSubscriptionsUseCase and passed through Preconditions.checkNotNull.
     */
    public static SubscriptionsProductUpdatesUseCase.Factory provideSubscriptionsUseCaseFactory(Context context) {
        return (SubscriptionsProductUpdatesUseCase.Factory) Preconditions.checkNotNull(StreamerSubscriptionModule.providesSubscriptionsUseCase(context));
    }

    @Override
    public SubscriptionsProductUpdatesUseCase.Factory get() {
        // Each get() makes a new call into the module, so whether the same factory comes back
        // depends on the module and not on this class.
        return provideSubscriptionsUseCaseFactory((Context) this.contextProvider.get());
    }
}
