/*
 * Creates interests-editing view models from a given select module plus a repository drawn from an
 * injected Provider. create and newInstance are static shortcuts to this constructor and to the
 * view model's constructor.
 */
package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;
import sns.profile.edit.page.module.interests.ProfileEditInterestsViewModel;

public final class ProfileEditInterestsViewModelFactory {
    private final Provider repositoryProvider;

    public ProfileEditInterestsViewModelFactory(Provider repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ProfileEditInterestsViewModelFactory create(Provider repositoryProvider) {
        return new ProfileEditInterestsViewModelFactory(repositoryProvider);
    }

    public static ProfileEditInterestsViewModel newInstance(ProfileEditSelectModule module, SnsProfileRepository repository) {
        return new ProfileEditInterestsViewModel(module, repository);
    }

    public ProfileEditInterestsViewModel get(ProfileEditSelectModule module) {
        // The provider is asked on every call, so each view model gets the repository the provider
        // returns at that moment, not one captured at construction.
        return newInstance(module, (SnsProfileRepository) repositoryProvider.get());
    }
}
