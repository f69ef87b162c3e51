/*
 * Builds ProfileEditChildrenViewModel. The caller passes the ProfileEditSelectModule to
 * createViewModel, and the stored provider supplies the SnsProfileRepository, fetched again at
 * each call. create does the same as the constructor.
 */
package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;
import sns.profile.edit.page.module.children.ProfileEditChildrenViewModel;

public final class ProfileEditChildrenViewModelFactory {

    private final Provider provider;

    public ProfileEditChildrenViewModelFactory(Provider provider) {
        this.provider = provider;
    }

    public static ProfileEditChildrenViewModelFactory create(Provider provider) {
        return new ProfileEditChildrenViewModelFactory(provider);
    }

    public static ProfileEditChildrenViewModel newInstance(ProfileEditSelectModule profileEditSelectModule, SnsProfileRepository snsProfileRepository) {
        return new ProfileEditChildrenViewModel(profileEditSelectModule, snsProfileRepository);
    }

    public ProfileEditChildrenViewModel createViewModel(ProfileEditSelectModule profileEditSelectModule) {
        // The provider is untyped, so a value that is not an SnsProfileRepository fails here with
        // ClassCastException.
        return newInstance(profileEditSelectModule, (SnsProfileRepository) this.provider.get());
    }
}
