/*
 * Builds the emoji edit view model from a subscriptions repository. The provider is asked on each
 * get(), so every call yields a new view model.
 */
package unnamed;

import sns.live.subs.data.SubscriptionsRepository;
import javax.inject.Provider;
import sns.live.subs.settings.emoji.SubsSettingsEditEmojiViewModel;
import dagger.internal.Factory;

/**
 * Creates a new {@link SubsSettingsEditEmojiViewModel} on each get().
 */
public final class SubsSettingsEditEmojiViewModelFactory implements Factory<SubsSettingsEditEmojiViewModel> {
    /**
     * The only dependency; it is not resolved until get() runs.
     */
    private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

    public SubsSettingsEditEmojiViewModelFactory(Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
        this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    }

    public static SubsSettingsEditEmojiViewModelFactory create(Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
        return new SubsSettingsEditEmojiViewModelFactory(subscriptionsRepositoryProvider);
    }

    /**
     * Lets callers that already hold a repository construct the view model without going through a
     * provider.
     */
    public static SubsSettingsEditEmojiViewModel newInstance(SubscriptionsRepository subscriptionsRepository) {
        return new SubsSettingsEditEmojiViewModel(subscriptionsRepository);
    }

    @Override
    public SubsSettingsEditEmojiViewModel get() {
        // Resolves the repository and then builds through newInstance(), so both paths construct
        // the view model in the same way.
        return newInstance(subscriptionsRepositoryProvider.get());
    }
}
