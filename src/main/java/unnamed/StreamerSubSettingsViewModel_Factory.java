/*
 * Dagger factory that constructs a new StreamerSubSettingsViewModel on every get() from three
 * providers, resolving each one at that moment. create and the constructor take the providers in
 * the order subscriptions, config, settings, which is the same order newInstance passes to the
 * view model's constructor.
 */
package unnamed;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SettingsRepository;

import javax.inject.Provider;

import sns.live.subs.data.SubscriptionsRepository;
import sns.live.subs.settings.StreamerSubSettingsViewModel;
import dagger.internal.Factory;

public final class StreamerSubSettingsViewModel_Factory implements Factory {
    private final Provider configRepositoryProvider;
    private final Provider settingsRepositoryProvider;
    private final Provider subscriptionsRepositoryProvider;

    /**
     * The fields are declared in a different order than these parameters. The raw Provider types
     * mean a swapped argument is not caught at compile time, so callers must follow the parameter
     * order.
     */
    public StreamerSubSettingsViewModel_Factory(Provider subscriptionsRepository, Provider configRepository, Provider settingsRepository) {
        this.subscriptionsRepositoryProvider = subscriptionsRepository;
        this.configRepositoryProvider = configRepository;
        this.settingsRepositoryProvider = settingsRepository;
    }

    @Override
    public StreamerSubSettingsViewModel get() {
        // A provider passed in the wrong slot fails here with ClassCastException, not when the
        // factory is built.
        return newInstance((SubscriptionsRepository) this.subscriptionsRepositoryProvider.get(), (ConfigRepository) this.configRepositoryProvider.get(), (SettingsRepository) this.settingsRepositoryProvider.get());
    }

    public static StreamerSubSettingsViewModel_Factory create(Provider provider, Provider provider2, Provider provider3) {
        return new StreamerSubSettingsViewModel_Factory(provider, provider2, provider3);
    }

    public static StreamerSubSettingsViewModel newInstance(SubscriptionsRepository subscriptionsRepository, ConfigRepository configRepository, SettingsRepository settingsRepository) {
        return new StreamerSubSettingsViewModel(subscriptionsRepository, configRepository, settingsRepository);
    }
}
