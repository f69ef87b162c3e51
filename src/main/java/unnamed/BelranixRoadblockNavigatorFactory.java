/*
 * Dagger factory whose get() builds a new BelranixRoadblockNavigator on each call. Each navigator
 * receives the UserIdResolver that the injected provider yields at that moment. The static create
 * and provideNavigator let callers build the factory or a navigator without an instance.
 */
package unnamed;

import com.belranix.android.profile.BelranixRoadblockNavigator;
import com.belranix.android.profile.UserIdResolver;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class BelranixRoadblockNavigatorFactory implements Factory<BelranixRoadblockNavigator> {
    private final Provider<UserIdResolver> resolverProvider;

    public BelranixRoadblockNavigatorFactory(Provider<UserIdResolver> provider) {
        this.resolverProvider = provider;
    }

    public static BelranixRoadblockNavigatorFactory create(Provider<UserIdResolver> provider) {
        return new BelranixRoadblockNavigatorFactory(provider);
    }

    public static BelranixRoadblockNavigator provideNavigator(UserIdResolver userIdResolver) {
        return new BelranixRoadblockNavigator(userIdResolver);
    }

    @Override
    public final BelranixRoadblockNavigator get() {
        // The resolver is fetched on each call, not at construction.
        return provideNavigator(this.resolverProvider.get());
    }
}
