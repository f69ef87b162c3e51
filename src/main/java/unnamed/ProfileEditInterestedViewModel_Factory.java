/*
 * Builds ProfileEditInterestedViewModel instances by pairing a caller-supplied
 * ProfileEditSelectModule with an SnsProfileRepository taken from the injected Provider.
 */
package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;
import sns.profile.edit.page.module.interested.ProfileEditInterestedViewModel;

public final class ProfileEditInterestedViewModel_Factory {
    private final Provider<SnsProfileRepository> snsProfileRepositoryProvider;

    public ProfileEditInterestedViewModel_Factory(Provider<SnsProfileRepository> provider) {
        this.snsProfileRepositoryProvider = provider;
    }

    public static ProfileEditInterestedViewModel_Factory create(Provider<SnsProfileRepository> provider) {
        return new ProfileEditInterestedViewModel_Factory(provider);
    }

    public static ProfileEditInterestedViewModel newInstance(ProfileEditSelectModule profileEditSelectModule, SnsProfileRepository snsProfileRepository) {
        return new ProfileEditInterestedViewModel(profileEditSelectModule, snsProfileRepository);
    }

    /**
     * Calls the provider again on each get, so whether the repository is shared depends on how
     * that provider is scoped.
     */
    public ProfileEditInterestedViewModel get(ProfileEditSelectModule profileEditSelectModule) {
        return newInstance(profileEditSelectModule, (SnsProfileRepository) this.snsProfileRepositoryProvider.get());
    }
}
