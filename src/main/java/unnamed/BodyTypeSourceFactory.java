package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;
import sns.profile.edit.page.module.bodytype.ProfileEditBodyTypeViewModel;

/**
 * Creates a new {@link ProfileEditBodyTypeViewModel} on each call: the argument is given by the caller and the repository
 * comes from the provider.
 */
public final class BodyTypeSourceFactory {
    private final Provider<SnsProfileRepository> repositoryProvider;

    public BodyTypeSourceFactory(Provider<SnsProfileRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static BodyTypeSourceFactory create(Provider<SnsProfileRepository> repositoryProvider) {
        return new BodyTypeSourceFactory(repositoryProvider);
    }

    public static ProfileEditBodyTypeViewModel newInstance(ProfileEditSelectModule args, SnsProfileRepository repository) {
        return new ProfileEditBodyTypeViewModel(args, repository);
    }

    public ProfileEditBodyTypeViewModel get(ProfileEditSelectModule args) {
        return newInstance(args, repositoryProvider.get());
    }
}
