/*
 * Builds the looking-for edit view model by pairing a select module, given at call time, with a
 * repository from the provider held since construction. Because the args come per call, the class
 * offers get(args) instead of implementing Dagger's Factory.
 */
package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;
import sns.profile.edit.page.module.lookingfor.ProfileEditLookingForViewModel;

/**
 * Creates a new {@link ProfileEditLookingForViewModel} on each call: the argument is given by the caller and the repository
 * comes from the provider.
 */
public final class ProfileEditLookingForViewModel_Factory {
    private final Provider<SnsProfileRepository> repositoryProvider;

    public ProfileEditLookingForViewModel_Factory(Provider<SnsProfileRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ProfileEditLookingForViewModel_Factory create(Provider<SnsProfileRepository> repositoryProvider) {
        return new ProfileEditLookingForViewModel_Factory(repositoryProvider);
    }

    public static ProfileEditLookingForViewModel newInstance(ProfileEditSelectModule args, SnsProfileRepository repository) {
        return new ProfileEditLookingForViewModel(args, repository);
    }

    /**
     * Unlike a provider's get(), this one needs the args. It fetches a fresh repository from the
     * provider and returns a new view model on every call.
     */
    public ProfileEditLookingForViewModel get(ProfileEditSelectModule args) {
        return newInstance(args, repositoryProvider.get());
    }
}
