/*
 * Dagger factory that builds the set of live push handlers from an SnsLivePushComponent.
 */
package unnamed;

import com.belranix.android.di.SnsPushModule;

import io.wondrous.sns.push.live.di.SnsLivePushComponent;

import java.util.Set;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsLivePushHandlersFactory implements Factory {
    private final Provider componentProvider;

    public SnsLivePushHandlersFactory(Provider componentProvider) {
        this.componentProvider = componentProvider;
    }

    public static SnsLivePushHandlersFactory create(Provider componentProvider) {
        return new SnsLivePushHandlersFactory(componentProvider);
    }

    /**
     * The handler set comes from SnsPushModule.handlersForLive. A null set goes to
     * Preconditions.checkNotNull.
     */
    public static Set provideHandlers(SnsLivePushComponent snsLivePushComponent) {
        // Preconditions.checkNotNull throws NullPointerException when the set is null.
        return (Set) Preconditions.checkNotNull(SnsPushModule.handlersForLive(snsLivePushComponent));
    }

    @Override
    public Set get() {
        // Fetches the component from the provider and calls handlersForLive again on every get.
        return provideHandlers((SnsLivePushComponent) this.componentProvider.get());
    }
}
