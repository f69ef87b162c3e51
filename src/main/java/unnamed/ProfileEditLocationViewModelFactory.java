/*
 * Creates a ProfileEditLocationViewModel from arguments the caller passes to get() plus an
 * SnsProfileRepository pulled from the held provider on each call, so every get() builds a new
 * view model.
 */
package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.page.module.location.ProfileEditLocationArgs;
import sns.profile.edit.page.module.location.ProfileEditLocationViewModel;

public final class ProfileEditLocationViewModelFactory {

    private final Provider provider;

    public ProfileEditLocationViewModelFactory(Provider provider) {
        this.provider = provider;
    }


    public static ProfileEditLocationViewModelFactory create(Provider provider) {
        return new ProfileEditLocationViewModelFactory(provider);
    }

    /**
     * Builds the view model directly from both values, with no provider involved; get() goes
     * through here.
     */
    public static ProfileEditLocationViewModel newViewModel(ProfileEditLocationArgs profileEditLocationArgs, SnsProfileRepository snsProfileRepository) {
        return new ProfileEditLocationViewModel(profileEditLocationArgs, snsProfileRepository);
    }

    public ProfileEditLocationViewModel get(ProfileEditLocationArgs profileEditLocationArgs) {
        return newViewModel(profileEditLocationArgs, (SnsProfileRepository) provider.get());
    }
}
