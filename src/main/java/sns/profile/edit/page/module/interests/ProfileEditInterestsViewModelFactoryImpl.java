/*
 * Exposes a delegate as ProfileEditInterestsViewModel.Factory. create(module) forwards the select
 * module to the delegate's get and returns its view model unchanged, and provide wraps one such
 * adapter for injection.
 */
package sns.profile.edit.page.module.interests;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;

import dagger.internal.InstanceFactory;
import unnamed.ProfileEditInterestsViewModelFactory;

public final class ProfileEditInterestsViewModelFactoryImpl implements ProfileEditInterestsViewModel.Factory {

    public static Provider<sns.profile.edit.page.module.interests.ProfileEditInterestsViewModel.Factory> provide(
            ProfileEditInterestsViewModelFactory delegate) {
        // InstanceFactory keeps this single adapter and returns it from every get().
        return InstanceFactory
                .create(new ProfileEditInterestsViewModelFactoryImpl(delegate));
    }

    private final ProfileEditInterestsViewModelFactory delegate;

    ProfileEditInterestsViewModelFactoryImpl(ProfileEditInterestsViewModelFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public ProfileEditInterestsViewModel create(ProfileEditSelectModule module) {
        return delegate.get(module);
    }
}
