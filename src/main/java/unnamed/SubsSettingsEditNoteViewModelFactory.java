/*
 * Builds the note edit view model from a subscriptions repository. The provider is asked on each
 * get(), so every call yields a new view model.
 */
package unnamed;

import sns.live.subs.data.SubscriptionsRepository;
import javax.inject.Provider;
import sns.live.subs.settings.note.SubsSettingsEditNoteViewModel;
import dagger.internal.Factory;

/**
 * Creates a new {@link SubsSettingsEditNoteViewModel} on each get().
 */
public final class SubsSettingsEditNoteViewModelFactory implements Factory<SubsSettingsEditNoteViewModel> {
    /**
     * The only dependency; it is not resolved until get() runs.
     */
    private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

    public SubsSettingsEditNoteViewModelFactory(Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
        this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    }

    public static SubsSettingsEditNoteViewModelFactory create(Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
        return new SubsSettingsEditNoteViewModelFactory(subscriptionsRepositoryProvider);
    }

    /**
     * Lets callers that already hold a repository construct the view model without going through a
     * provider.
     */
    public static SubsSettingsEditNoteViewModel newInstance(SubscriptionsRepository subscriptionsRepository) {
        return new SubsSettingsEditNoteViewModel(subscriptionsRepository);
    }

    @Override
    public SubsSettingsEditNoteViewModel get() {
        // Resolves the repository and then builds through newInstance(), so both paths construct
        // the view model in the same way.
        return newInstance(subscriptionsRepositoryProvider.get());
    }
}
