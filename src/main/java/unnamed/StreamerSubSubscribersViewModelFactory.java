package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.live.subs.subscribers.StreamerSubSubscribersViewModel;
import sns.live.subs.subscribers.SubscribersPagingBuilder;
import sns.live.subs.subscribers.pref.SubscribersSortPreference;
import dagger.internal.Factory;

/**
 * Dagger factory that builds a new StreamerSubSubscribersViewModel on each get(). It draws a sort
 * preference, a paging builder and a profile repository from their providers at call time. create
 * wraps the providers, and newInstance builds the view model from ready instances.
 */
public final class StreamerSubSubscribersViewModelFactory implements Factory<StreamerSubSubscribersViewModel> {
    private final Provider<SubscribersPagingBuilder> builderProvider;
    private final Provider<SubscribersSortPreference> preferenceProvider;
    private final Provider<SnsProfileRepository> repositoryProvider;

    /**
     * Parameter order is preference, builder, repository, which differs from the field declaration
     * order. Passing providers in the wrong slot is only caught where their generic types differ.
     */
    public StreamerSubSubscribersViewModelFactory(Provider<SubscribersSortPreference> provider, Provider<SubscribersPagingBuilder> provider2,
            Provider<SnsProfileRepository> provider3) {
        this.preferenceProvider = provider;
        this.builderProvider = provider2;
        this.repositoryProvider = provider3;
    }

    public static StreamerSubSubscribersViewModelFactory create(Provider<SubscribersSortPreference> provider, Provider<SubscribersPagingBuilder> provider2,
            Provider<SnsProfileRepository> provider3) {
        return new StreamerSubSubscribersViewModelFactory(provider, provider2, provider3);
    }

    public static StreamerSubSubscribersViewModel newInstance(SubscribersSortPreference subscribersSortPreference, SubscribersPagingBuilder subscribersPagingBuilder, SnsProfileRepository snsProfileRepository) {
        return new StreamerSubSubscribersViewModel(subscribersSortPreference, subscribersPagingBuilder, snsProfileRepository);
    }

    @Override
    public final StreamerSubSubscribersViewModel get() {
        // Arguments follow newInstance's order (preference, builder, repository), matching the
        // view model constructor, and are fetched fresh on every call.
        return newInstance(this.preferenceProvider.get(), this.builderProvider.get(), this.repositoryProvider.get());
    }
}
