package unnamed;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import sns.live.subs.data.SubscriptionsRepository;
import sns.live.subs.intro.StreamerSubIntroViewModel;
import dagger.internal.Factory;

/**
 * Dagger factory that builds a new StreamerSubIntroViewModel on each get(). Its config repository
 * and subscriptions repository are taken from their providers at call time, not at construction.
 * create wraps the two providers. newInstance builds the view model from instances already in
 * hand, and get() combines the two.
 */
public final class StreamerSubIntroViewModelFactory implements Factory<StreamerSubIntroViewModel> {
    private final Provider<ConfigRepository> configRepositoryProvider;
    private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

    public StreamerSubIntroViewModelFactory(Provider<ConfigRepository> provider,
            Provider<SubscriptionsRepository> provider2) {
        this.configRepositoryProvider = provider;
        this.subscriptionsRepositoryProvider = provider2;
    }

    public static StreamerSubIntroViewModelFactory create(Provider<ConfigRepository> provider,
            Provider<SubscriptionsRepository> provider2) {
        return new StreamerSubIntroViewModelFactory(provider, provider2);
    }

    public static StreamerSubIntroViewModel newInstance(ConfigRepository configRepository,
            SubscriptionsRepository subscriptionsRepository) {
        return new StreamerSubIntroViewModel(configRepository, subscriptionsRepository);
    }

    @Override
    public final StreamerSubIntroViewModel get() {
        // The providers are read in constructor order, config first and then subscriptions, and
        // nothing is cached between calls.
        return newInstance(this.configRepositoryProvider.get(), this.subscriptionsRepositoryProvider.get());
    }
}
