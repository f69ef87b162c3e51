/*
 * Adapts a delegate to ProfileEditFirstNameViewModel.Factory. create passes
 * ProfileEditFirstNameArgs to the delegate's createViewModel and returns the result, and provide
 * exposes one adapter as an injection Provider.
 */
package sns.profile.edit.page.module.name.first;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;
import unnamed.ProfileEditFirstNameViewModelFactory;

public final class ProfileEditFirstNameViewModelFactoryImpl
        implements ProfileEditFirstNameViewModel.Factory {

    public static Provider<sns.profile.edit.page.module.name.first.ProfileEditFirstNameViewModel.Factory> provide(
            ProfileEditFirstNameViewModelFactory delegate) {
        // InstanceFactory hands back this same adapter on every get().
        return InstanceFactory
                .create(new sns.profile.edit.page.module.name.first.ProfileEditFirstNameViewModelFactoryImpl(delegate));
    }

    private final ProfileEditFirstNameViewModelFactory delegate;

    ProfileEditFirstNameViewModelFactoryImpl(ProfileEditFirstNameViewModelFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public ProfileEditFirstNameViewModel create(ProfileEditFirstNameArgs args) {
        // Unlike the select-module adapters, this delegate is called through createViewModel, not
        // get.
        return delegate.createViewModel(args);
    }
}
