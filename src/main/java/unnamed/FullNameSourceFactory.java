package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.page.module.name.full.ProfileEditFullNameArgs;
import sns.profile.edit.page.module.name.full.ProfileEditFullNameViewModel;

/**
 * Creates a new {@link ProfileEditFullNameViewModel} on each call: the argument is given by the caller and the repository
 * comes from the provider.
 */
public final class FullNameSourceFactory {
    private final Provider<SnsProfileRepository> repositoryProvider;

    public FullNameSourceFactory(Provider<SnsProfileRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static FullNameSourceFactory create(Provider<SnsProfileRepository> repositoryProvider) {
        return new FullNameSourceFactory(repositoryProvider);
    }

    public static ProfileEditFullNameViewModel newInstance(ProfileEditFullNameArgs args, SnsProfileRepository repository) {
        return new ProfileEditFullNameViewModel(args, repository);
    }

    public ProfileEditFullNameViewModel get(ProfileEditFullNameArgs args) {
        return newInstance(args, repositoryProvider.get());
    }
}
