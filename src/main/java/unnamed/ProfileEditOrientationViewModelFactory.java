/*
 * Creates ProfileEditOrientationViewModel instances that need one value from the caller and one
 * from injection. The constructor, or create, stores a Provider for the repository. get takes the
 * ProfileEditSelectModule from the caller, fetches the repository from the Provider on that call,
 * and passes both to newInstance, which builds a new view model each time.
 */
package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;
import sns.profile.edit.page.module.orientation.ProfileEditOrientationViewModel;

public final class ProfileEditOrientationViewModelFactory {
    private final Provider repositoryProvider;

    public ProfileEditOrientationViewModelFactory(Provider repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ProfileEditOrientationViewModelFactory create(Provider repositoryProvider) {
        return new ProfileEditOrientationViewModelFactory(repositoryProvider);
    }

    public static ProfileEditOrientationViewModel newInstance(ProfileEditSelectModule profileEditSelectModule, SnsProfileRepository snsProfileRepository) {
        return new ProfileEditOrientationViewModel(profileEditSelectModule, snsProfileRepository);
    }

    public ProfileEditOrientationViewModel get(ProfileEditSelectModule profileEditSelectModule) {
        // The provider's value is cast to SnsProfileRepository, so a provider of another type
        // fails here with ClassCastException.
        return newInstance(profileEditSelectModule, (SnsProfileRepository) this.repositoryProvider.get());
    }
}
