/*
 * Dependency-injection factory that builds a StreamerSubIntroTriggerViewModel from four providers.
 * An instance stores the providers, and on every get it pulls one value from each, casts it to the
 * matching constructor type and builds a new view model. The static newInstance does the same
 * construction for callers that already hold the four dependencies. The static create is an
 * alternative to the constructor.
 */
package unnamed;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import sns.live.subs.data.SubscriptionsRepository;
import sns.live.subs.intro.StreamerSubIntroCooldownUseCase;
import sns.live.subs.intro.trigger.StreamerSubIntroTriggerViewModel;
import dagger.internal.Factory;

public final class StreamerSubIntroTriggerViewModelFactory implements Factory {

    private final Provider featuresProvider;

    private final Provider configRepositoryProvider;

    private final Provider subscriptionsRepositoryProvider;

    private final Provider cooldownUseCaseProvider;

    /**
     * The providers are only stored here; none is queried until get is called.
     */
    public StreamerSubIntroTriggerViewModelFactory(Provider featuresProvider, Provider configRepositoryProvider, Provider subscriptionsRepositoryProvider, Provider cooldownUseCaseProvider) {
        this.featuresProvider = featuresProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
        this.cooldownUseCaseProvider = cooldownUseCaseProvider;
    }

    public static StreamerSubIntroTriggerViewModelFactory create(Provider featuresProvider, Provider configRepositoryProvider, Provider subscriptionsRepositoryProvider, Provider cooldownUseCaseProvider) {
        return new StreamerSubIntroTriggerViewModelFactory(featuresProvider, configRepositoryProvider, subscriptionsRepositoryProvider, cooldownUseCaseProvider);
    }

    public static StreamerSubIntroTriggerViewModel newInstance(SnsFeatures features, ConfigRepository configRepository, SubscriptionsRepository subscriptionsRepository, StreamerSubIntroCooldownUseCase cooldownUseCase) {
        return new StreamerSubIntroTriggerViewModel(features, configRepository, subscriptionsRepository, cooldownUseCase);
    }

    @Override
    public StreamerSubIntroTriggerViewModel get() {
        // Every provider is queried on every call and nothing is cached here. A provider that
        // returns the wrong type fails with ClassCastException.
        return newInstance((SnsFeatures) featuresProvider.get(), (ConfigRepository) configRepositoryProvider.get(), (SubscriptionsRepository) subscriptionsRepositoryProvider.get(), (StreamerSubIntroCooldownUseCase) cooldownUseCaseProvider.get());
    }
}
