/*
 * Adapts the delegate of type unnamed.ProfileEditAgeViewModelFactory to
 * ProfileEditAgeViewModel.Factory by forwarding create(args) to its get method. createProvider
 * wraps a single adapter in an InstanceFactory, so every lookup yields that same instance.
 */
package sns.profile.edit.page.module.age;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

public final class ProfileEditAgeViewModelFactory implements ProfileEditAgeViewModel.Factory {
    private final unnamed.ProfileEditAgeViewModelFactory delegate;

    ProfileEditAgeViewModelFactory(unnamed.ProfileEditAgeViewModelFactory delegate) {
        this.delegate = delegate;
    }

    public static Provider createProvider(unnamed.ProfileEditAgeViewModelFactory delegate) {
        return InstanceFactory.create(new ProfileEditAgeViewModelFactory(delegate));
    }

    @Override
    public ProfileEditAgeViewModel create(ProfileEditAgeArgs args) {
        return delegate.get(args);
    }
}
