/*
 * Dagger factory for StreamerSubPaydayViewModel. It holds providers for the config and
 * subscriptions repositories and resolves them only when get is called. The static create and
 * newInstance helpers let generated component code build the factory or the view model directly.
 */
package unnamed;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import sns.live.subs.data.SubscriptionsRepository;
import sns.live.subs.payday.StreamerSubPaydayViewModel;
import dagger.internal.Factory;

public final class StreamerSubPaydayViewModelFactory implements Factory<StreamerSubPaydayViewModel> {
    private final Provider<ConfigRepository> configProvider;
    private final Provider<SubscriptionsRepository> subscriptionsProvider;

    public StreamerSubPaydayViewModelFactory(Provider<ConfigRepository> provider, Provider<SubscriptionsRepository> provider2) {
        this.configProvider = provider;
        this.subscriptionsProvider = provider2;
    }

    public static StreamerSubPaydayViewModelFactory create(Provider<ConfigRepository> provider, Provider<SubscriptionsRepository> provider2) {
        return new StreamerSubPaydayViewModelFactory(provider, provider2);
    }

    public static StreamerSubPaydayViewModel newInstance(ConfigRepository configRepository, SubscriptionsRepository subscriptionsRepository) {
        return new StreamerSubPaydayViewModel(configRepository, subscriptionsRepository);
    }

    @Override
    public StreamerSubPaydayViewModel get() {
        // Builds a new view model on every call. Whether the two repositories are fresh or shared
        // depends on how their providers are bound.
        return newInstance(this.configProvider.get(), this.subscriptionsProvider.get());
    }
}
