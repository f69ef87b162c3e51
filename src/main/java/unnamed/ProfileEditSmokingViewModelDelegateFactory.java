/*
 * Builds the smoking edit view model by pairing a select module, supplied at call time, with a
 * repository obtained from the provider kept since construction. A single factory instance can
 * therefore create view models for any number of modules.
 */
package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;
import sns.profile.edit.page.module.smoking.ProfileEditSmokingViewModel;

/**
 * Creates a new {@link ProfileEditSmokingViewModel} on each call: the argument is given by the caller and the repository
 * comes from the provider.
 */
public final class ProfileEditSmokingViewModelDelegateFactory {
    private final Provider<SnsProfileRepository> repositoryProvider;

    public ProfileEditSmokingViewModelDelegateFactory(Provider<SnsProfileRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ProfileEditSmokingViewModelDelegateFactory create(Provider<SnsProfileRepository> repositoryProvider) {
        return new ProfileEditSmokingViewModelDelegateFactory(repositoryProvider);
    }

    public static ProfileEditSmokingViewModel newInstance(ProfileEditSelectModule args, SnsProfileRepository repository) {
        return new ProfileEditSmokingViewModel(args, repository);
    }

    /**
     * An instance overload of the static create. Passing args here yields a new view model, and
     * the repository is requested from the provider again on each call.
     */
    public ProfileEditSmokingViewModel create(ProfileEditSelectModule args) {
        return newInstance(args, repositoryProvider.get());
    }
}
