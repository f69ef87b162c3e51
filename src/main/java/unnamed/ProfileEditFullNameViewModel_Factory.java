/*
 * Builds the full name edit view model from two sources. The args arrive at call time through
 * createViewModel, while the repository comes from the provider held since construction. As a
 * result, one factory instance can serve any number of args.
 */
package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.page.module.name.full.ProfileEditFullNameArgs;
import sns.profile.edit.page.module.name.full.ProfileEditFullNameViewModel;

/**
 * Creates a new {@link ProfileEditFullNameViewModel} on each call: the argument is given by the caller and the repository
 * comes from the provider.
 */
public final class ProfileEditFullNameViewModel_Factory {
    private final Provider<SnsProfileRepository> repositoryProvider;

    public ProfileEditFullNameViewModel_Factory(Provider<SnsProfileRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ProfileEditFullNameViewModel_Factory create(Provider<SnsProfileRepository> repositoryProvider) {
        return new ProfileEditFullNameViewModel_Factory(repositoryProvider);
    }

    public static ProfileEditFullNameViewModel newInstance(ProfileEditFullNameArgs args, SnsProfileRepository repository) {
        return new ProfileEditFullNameViewModel(args, repository);
    }

    /**
     * Each call asks the provider for the repository again and builds a new view model, so two
     * calls with the same args give two separate view models.
     */
    public ProfileEditFullNameViewModel createViewModel(ProfileEditFullNameArgs args) {
        return newInstance(args, repositoryProvider.get());
    }
}
