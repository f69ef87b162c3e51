package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;
import sns.profile.edit.page.module.language.ProfileEditLanguageViewModel;

/**
 * Creates a new {@link ProfileEditLanguageViewModel} on each call: the argument is given by the caller and the repository
 * comes from the provider.
 */
public final class LanguageSourceFactory {
    private final Provider<SnsProfileRepository> repositoryProvider;

    public LanguageSourceFactory(Provider<SnsProfileRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static LanguageSourceFactory create(Provider<SnsProfileRepository> repositoryProvider) {
        return new LanguageSourceFactory(repositoryProvider);
    }

    public static ProfileEditLanguageViewModel newInstance(ProfileEditSelectModule args, SnsProfileRepository repository) {
        return new ProfileEditLanguageViewModel(args, repository);
    }

    public ProfileEditLanguageViewModel get(ProfileEditSelectModule args) {
        return newInstance(args, repositoryProvider.get());
    }
}
