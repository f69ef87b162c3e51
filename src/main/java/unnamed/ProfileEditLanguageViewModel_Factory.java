package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;
import sns.profile.edit.page.module.language.ProfileEditLanguageViewModel;

/**
 * Creates a new {@link ProfileEditLanguageViewModel} on each call: the argument is given by the caller and the repository
 * comes from the provider.
 */
public final class ProfileEditLanguageViewModel_Factory {
    private final Provider<SnsProfileRepository> repositoryProvider;

    public ProfileEditLanguageViewModel_Factory(Provider<SnsProfileRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ProfileEditLanguageViewModel_Factory create(Provider<SnsProfileRepository> repositoryProvider) {
        return new ProfileEditLanguageViewModel_Factory(repositoryProvider);
    }

    public static ProfileEditLanguageViewModel newInstance(ProfileEditSelectModule args, SnsProfileRepository repository) {
        return new ProfileEditLanguageViewModel(args, repository);
    }

    public ProfileEditLanguageViewModel get(ProfileEditSelectModule args) {
        return newInstance(args, repositoryProvider.get());
    }
}
