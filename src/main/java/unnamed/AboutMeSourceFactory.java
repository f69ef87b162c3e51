package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.page.module.aboutme.ProfileEditAboutMeArgs;
import sns.profile.edit.page.module.aboutme.ProfileEditAboutMeViewModel;

/**
 * Creates a new {@link ProfileEditAboutMeViewModel} on each call: the argument is given by the caller and the repository
 * comes from the provider.
 */
public final class AboutMeSourceFactory {
    private final Provider<SnsProfileRepository> repositoryProvider;

    public AboutMeSourceFactory(Provider<SnsProfileRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static AboutMeSourceFactory create(Provider<SnsProfileRepository> repositoryProvider) {
        return new AboutMeSourceFactory(repositoryProvider);
    }

    public static ProfileEditAboutMeViewModel newInstance(ProfileEditAboutMeArgs args, SnsProfileRepository repository) {
        return new ProfileEditAboutMeViewModel(args, repository);
    }

    public ProfileEditAboutMeViewModel get(ProfileEditAboutMeArgs args) {
        return newInstance(args, repositoryProvider.get());
    }
}
