package unnamed;

import com.belranix.android.di.SnsPushModule;

import io.wondrous.sns.push.live.di.SnsLivePushComponent;

import java.util.Set;

import javax.inject.Provider;

public final class SnsLivePushHandlersFactory implements LoginManagerFactory {
    private final Provider componentProvider;

    public SnsLivePushHandlersFactory(Provider componentProvider) {
        this.componentProvider = componentProvider;
    }

    public static SnsLivePushHandlersFactory create(Provider componentProvider) {
        return new SnsLivePushHandlersFactory(componentProvider);
    }

    /**
     * The handler set comes from SnsPushModule.handlersForLive. A null set goes to
     * Preconditions2.checkNotNull.
     */
    public static Set provideHandlers(SnsLivePushComponent snsLivePushComponent) {
        return (Set) Preconditions2.checkNotNull(SnsPushModule.handlersForLive(snsLivePushComponent));
    }

    @Override
    public Set get() {
        // The component is fetched from the provider on each call.
        return provideHandlers((SnsLivePushComponent) this.componentProvider.get());
    }
}
