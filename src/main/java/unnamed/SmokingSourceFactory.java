package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;
import sns.profile.edit.page.module.smoking.ProfileEditSmokingViewModel;

/**
 * Creates a new {@link ProfileEditSmokingViewModel} on each call: the argument is given by the caller and the repository
 * comes from the provider.
 */
public final class SmokingSourceFactory {
    private final Provider<SnsProfileRepository> repositoryProvider;

    public SmokingSourceFactory(Provider<SnsProfileRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static SmokingSourceFactory create(Provider<SnsProfileRepository> repositoryProvider) {
        return new SmokingSourceFactory(repositoryProvider);
    }

    public static ProfileEditSmokingViewModel newInstance(ProfileEditSelectModule args, SnsProfileRepository repository) {
        return new ProfileEditSmokingViewModel(args, repository);
    }

    public ProfileEditSmokingViewModel get(ProfileEditSelectModule args) {
        return newInstance(args, repositoryProvider.get());
    }
}
