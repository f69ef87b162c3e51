package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;
import sns.profile.edit.page.module.religion.ProfileEditReligionViewModel;

/**
 * Creates a new {@link ProfileEditReligionViewModel} on each call: the argument is given by the caller and the repository
 * comes from the provider.
 */
public final class ReligionSourceFactory {
    private final Provider<SnsProfileRepository> repositoryProvider;

    public ReligionSourceFactory(Provider<SnsProfileRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ReligionSourceFactory create(Provider<SnsProfileRepository> repositoryProvider) {
        return new ReligionSourceFactory(repositoryProvider);
    }

    public static ProfileEditReligionViewModel newInstance(ProfileEditSelectModule args, SnsProfileRepository repository) {
        return new ProfileEditReligionViewModel(args, repository);
    }

    public ProfileEditReligionViewModel get(ProfileEditSelectModule args) {
        return newInstance(args, repositoryProvider.get());
    }
}
