/*
 * Dagger factory that builds an SnsProfileEditViewModel from a ConfigRepository and an
 * SnsProfileRepository, each read from its own Provider.
 */
package unnamed;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.main.SnsProfileEditViewModel;
import dagger.internal.Factory;

public final class SnsProfileEditViewModelFactory implements Factory {

    private final Provider configRepositoryProvider;

    private final Provider profileRepositoryProvider;

    public SnsProfileEditViewModelFactory(Provider configRepositoryProvider, Provider profileRepositoryProvider) {
        this.configRepositoryProvider = configRepositoryProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
    }

    public static SnsProfileEditViewModelFactory create(Provider configRepositoryProvider, Provider profileRepositoryProvider) {
        return new SnsProfileEditViewModelFactory(configRepositoryProvider, profileRepositoryProvider);
    }

    /**
     * Builds the view model straight from ready repositories, bypassing the providers.
     */
    public static SnsProfileEditViewModel newInstance(ConfigRepository configRepository, SnsProfileRepository snsProfileRepository) {
        return new SnsProfileEditViewModel(configRepository, snsProfileRepository);
    }

    @Override
    public SnsProfileEditViewModel get() {
        // Both providers are asked on every get, so each call makes a new view model. A provider
        // that yields another type makes the cast throw ClassCastException.
        return newInstance((ConfigRepository) this.configRepositoryProvider.get(), (SnsProfileRepository) this.profileRepositoryProvider.get());
    }
}
