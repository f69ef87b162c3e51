package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;
import sns.profile.edit.page.module.education.ProfileEditEducationViewModel;

/**
 * Creates a new {@link ProfileEditEducationViewModel} on each call: the argument is given by the caller and the repository
 * comes from the provider.
 */
public final class EducationSourceFactory {
    private final Provider<SnsProfileRepository> repositoryProvider;

    public EducationSourceFactory(Provider<SnsProfileRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static EducationSourceFactory create(Provider<SnsProfileRepository> repositoryProvider) {
        return new EducationSourceFactory(repositoryProvider);
    }

    public static ProfileEditEducationViewModel newInstance(ProfileEditSelectModule args, SnsProfileRepository repository) {
        return new ProfileEditEducationViewModel(args, repository);
    }

    public ProfileEditEducationViewModel get(ProfileEditSelectModule args) {
        return newInstance(args, repositoryProvider.get());
    }
}
