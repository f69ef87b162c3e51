/*
 * Builds profile-edit search-gender view models by pairing arguments from the caller with a
 * repository taken from an injected provider. The factory holds only that provider. create and the
 * constructor do the same thing, and the static newInstance serves callers that already hold a
 * repository.
 */
package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.page.module.searchGender.ProfileEditSearchGenderArgs;
import sns.profile.edit.page.module.searchGender.ProfileEditSearchGenderViewModel;

/**
 * Creates a new {@link ProfileEditSearchGenderViewModel} on each call: the argument is given by the caller and the repository
 * comes from the provider.
 */
public final class SearchGenderSourceFactory {
    private final Provider<SnsProfileRepository> repositoryProvider;

    public SearchGenderSourceFactory(Provider<SnsProfileRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static SearchGenderSourceFactory create(Provider<SnsProfileRepository> repositoryProvider) {
        return new SearchGenderSourceFactory(repositoryProvider);
    }

    public static ProfileEditSearchGenderViewModel newInstance(ProfileEditSearchGenderArgs args, SnsProfileRepository repository) {
        return new ProfileEditSearchGenderViewModel(args, repository);
    }

    /**
     * The provider is asked for a repository on every call, so whether view models share one
     * depends on what the provider returns.
     */
    public ProfileEditSearchGenderViewModel get(ProfileEditSearchGenderArgs args) {
        return newInstance(args, repositoryProvider.get());
    }
}
