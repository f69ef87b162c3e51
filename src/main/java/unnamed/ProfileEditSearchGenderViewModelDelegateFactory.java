/*
 * Builds the search gender edit view model from ProfileEditSearchGenderArgs, given at call time,
 * and a repository taken from the provider held since construction. Its args type differs from the
 * select module used by the religion, smoking and looking-for factories.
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
public final class ProfileEditSearchGenderViewModelDelegateFactory {
    private final Provider<SnsProfileRepository> repositoryProvider;

    public ProfileEditSearchGenderViewModelDelegateFactory(Provider<SnsProfileRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ProfileEditSearchGenderViewModelDelegateFactory create(Provider<SnsProfileRepository> repositoryProvider) {
        return new ProfileEditSearchGenderViewModelDelegateFactory(repositoryProvider);
    }

    public static ProfileEditSearchGenderViewModel newInstance(ProfileEditSearchGenderArgs args, SnsProfileRepository repository) {
        return new ProfileEditSearchGenderViewModel(args, repository);
    }

    /**
     * Overloads the static create. The static one takes a provider and returns a factory, while
     * this one takes the args and returns a new view model, asking the provider for the repository
     * on every call.
     */
    public ProfileEditSearchGenderViewModel create(ProfileEditSearchGenderArgs args) {
        return newInstance(args, repositoryProvider.get());
    }
}
