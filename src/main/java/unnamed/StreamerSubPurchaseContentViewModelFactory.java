/*
 * Builds the purchase content view model for a streamer subscription from five dependencies. Each
 * dependency is held as a Provider and is resolved only when get() runs, so every call constructs
 * a new view model from whatever instances the providers return at that moment. create() wraps the
 * providers, while newInstance() takes values that are already resolved and calls the constructor
 * directly; get() builds through newInstance().
 */
package unnamed;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import sns.live.subs.data.SubscriptionsRepository;
import javax.inject.Provider;
import sns.live.subs.purchase.StreamerSubPurchaseArgs;
import sns.live.subs.purchase.StreamerSubPurchaseContentViewModel;
import sns.payments.data.SubscriptionsProductUpdatesUseCase;
import dagger.internal.Factory;

/**
 * Creates a new {@link StreamerSubPurchaseContentViewModel} on each get().
 */
public final class StreamerSubPurchaseContentViewModelFactory implements Factory<StreamerSubPurchaseContentViewModel> {
    /**
     * Read on every get(); none of the five providers is asked for a value when this factory is
     * constructed.
     */
    private final Provider<SnsProfileRepository> profileRepositoryProvider;
    private final Provider<ConfigRepository> configRepositoryProvider;
    private final Provider<StreamerSubPurchaseArgs> argsProvider;
    /**
     * Yields a factory object, not a use case; the view model receives this factory itself.
     */
    private final Provider<SubscriptionsProductUpdatesUseCase.Factory> productUpdatesFactoryProvider;
    private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

    public StreamerSubPurchaseContentViewModelFactory(Provider<SnsProfileRepository> profileRepositoryProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<StreamerSubPurchaseArgs> argsProvider, Provider<SubscriptionsProductUpdatesUseCase.Factory> productUpdatesFactoryProvider, Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.argsProvider = argsProvider;
        this.productUpdatesFactoryProvider = productUpdatesFactoryProvider;
        this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    }

    public static StreamerSubPurchaseContentViewModelFactory create(Provider<SnsProfileRepository> profileRepositoryProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<StreamerSubPurchaseArgs> argsProvider, Provider<SubscriptionsProductUpdatesUseCase.Factory> productUpdatesFactoryProvider, Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
        return new StreamerSubPurchaseContentViewModelFactory(profileRepositoryProvider, configRepositoryProvider, argsProvider, productUpdatesFactoryProvider, subscriptionsRepositoryProvider);
    }

    /**
     * The argument order must match the view model constructor: profile, config, args,
     * product-updates factory, then subscriptions repository.
     */
    public static StreamerSubPurchaseContentViewModel newInstance(SnsProfileRepository profileRepository, ConfigRepository configRepository, StreamerSubPurchaseArgs args, SubscriptionsProductUpdatesUseCase.Factory productUpdatesFactory, SubscriptionsRepository subscriptionsRepository) {
        return new StreamerSubPurchaseContentViewModel(profileRepository, configRepository, args, productUpdatesFactory, subscriptionsRepository);
    }

    @Override
    public StreamerSubPurchaseContentViewModel get() {
        // The providers are asked left to right in declaration order; if one throws, no view model
        // is built and the providers after it are not asked.
        return newInstance(profileRepositoryProvider.get(), configRepositoryProvider.get(), argsProvider.get(), productUpdatesFactoryProvider.get(), subscriptionsRepositoryProvider.get());
    }
}
