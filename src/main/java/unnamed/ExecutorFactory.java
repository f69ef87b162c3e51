/*
 * Wraps the order id storage constructor for dependency injection: create builds the factory
 * around a SharedPreferences provider, and get() resolves the preferences at call time before
 * newInstance constructs the storage over them, so nothing is cached between calls.
 */
package unnamed;

import android.content.SharedPreferences;
import javax.inject.Provider;
import sns.payments.purchase.flow.google.storage.OrderIdsStorage;
import dagger.internal.Factory;

/**
 * Creates a new {@link OrderIdsStorage} over the purchase flow preferences on each get().
 */
public final class ExecutorFactory implements Factory<OrderIdsStorage> {
    private final Provider<SharedPreferences> preferenceProvider;

    public ExecutorFactory(Provider<SharedPreferences> preferenceProvider) {
        this.preferenceProvider = preferenceProvider;
    }

    public static ExecutorFactory create(Provider<SharedPreferences> preferenceProvider) {
        return new ExecutorFactory(preferenceProvider);
    }

    /**
     * Static, so code that already holds the preferences can build the storage without going
     * through a provider.
     */
    public static OrderIdsStorage newInstance(SharedPreferences preference) {
        return new OrderIdsStorage(preference);
    }

    @Override
    public OrderIdsStorage get() {
        return newInstance(preferenceProvider.get());
    }
}
