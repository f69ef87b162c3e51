/*
 * Dagger factory that creates the group-name settings view model from a provided subscriptions
 * repository.
 */
package unnamed;

import javax.inject.Provider;

import sns.live.subs.data.SubscriptionsRepository;
import sns.live.subs.settings.groupname.SubsSettingsEditGroupNameViewModel;
import dagger.internal.Factory;

public final class SubsSettingsEditGroupNameViewModelFactory implements Factory {
    private final Provider<SubscriptionsRepository > provider;

    public SubsSettingsEditGroupNameViewModelFactory(Provider<SubscriptionsRepository > provider) {
        this.provider = provider;
    }

    /**
     * The static create and newInstance methods let generated code either wrap a provider or build
     * the view model directly from a repository it already holds.
     */
    public static SubsSettingsEditGroupNameViewModelFactory create(Provider<SubscriptionsRepository > provider) {
        return new SubsSettingsEditGroupNameViewModelFactory(provider);
    }

    public static SubsSettingsEditGroupNameViewModel newInstance(SubscriptionsRepository  subscriptionsRepository) {
        return new SubsSettingsEditGroupNameViewModel(subscriptionsRepository);
    }

    @Override
    public SubsSettingsEditGroupNameViewModel get() {
        // Each call pulls a repository from the provider and builds a new view model; nothing is
        // cached here.
        return newInstance((SubscriptionsRepository ) provider.get());
    }
}
