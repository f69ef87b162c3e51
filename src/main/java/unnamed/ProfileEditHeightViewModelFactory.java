/*
 * Builds ProfileEditHeightViewModel objects from height arguments supplied at call time, plus an
 * SnsProfileRepository pulled from the stored Provider.
 */
package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.page.module.height.ProfileEditHeightArgs;
import sns.profile.edit.page.module.height.ProfileEditHeightViewModel;

public final class ProfileEditHeightViewModelFactory {
    private final Provider repositoryProvider;

    public ProfileEditHeightViewModelFactory(Provider provider) {
        this.repositoryProvider = provider;
    }

    public static ProfileEditHeightViewModelFactory create(Provider provider) {
        return new ProfileEditHeightViewModelFactory(provider);
    }

    /**
     * Skips the provider, for callers that already hold a repository.
     */
    public static ProfileEditHeightViewModel newInstance(ProfileEditHeightArgs profileEditHeightArgs, SnsProfileRepository snsProfileRepository) {
        return new ProfileEditHeightViewModel(profileEditHeightArgs, snsProfileRepository);
    }

    public ProfileEditHeightViewModel createViewModel(ProfileEditHeightArgs profileEditHeightArgs) {
        // The provider is queried on every call, so each view model gets whatever repository it
        // supplies at that moment. The cast throws if the provider yields another type.
        return newInstance(profileEditHeightArgs, (SnsProfileRepository) this.repositoryProvider.get());
    }
}
