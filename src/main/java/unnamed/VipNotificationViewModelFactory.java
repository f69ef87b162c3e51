/*
 * Builds a VipNotificationViewModel whose one dependency is the config repository. get() reads
 * that repository from its provider at call time and passes it to the static newInstance, which
 * takes the repository directly; create() is the static equivalent of the constructor.
 */
package unnamed;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import sns.vip.notification.VipNotificationViewModel;
import dagger.internal.Factory;

/**
 * Creates a new {@link VipNotificationViewModel} on each get().
 */
public final class VipNotificationViewModelFactory implements Factory<VipNotificationViewModel> {
    /**
     * Read once per get() call, never at construction.
     */
    private final Provider<ConfigRepository> configRepositoryProvider;

    public VipNotificationViewModelFactory(Provider<ConfigRepository> configRepositoryProvider) {
        this.configRepositoryProvider = configRepositoryProvider;
    }

    public static VipNotificationViewModelFactory create(Provider<ConfigRepository> configRepositoryProvider) {
        return new VipNotificationViewModelFactory(configRepositoryProvider);
    }

    public static VipNotificationViewModel newInstance(ConfigRepository configRepository) {
        return new VipNotificationViewModel(configRepository);
    }

    @Override
    public VipNotificationViewModel get() {
        return newInstance(configRepositoryProvider.get());
    }
}
