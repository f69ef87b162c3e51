/*
 * Adapts the delegate of type unnamed.ProfileEditGenderViewModelFactory to
 * ProfileEditGenderViewModel.Factory by forwarding create(args) to its createViewModel method.
 * createProvider wraps one adapter in an InstanceFactory, so each lookup returns that same
 * instance.
 */
package sns.profile.edit.page.module.gender;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

public final class ProfileEditGenderViewModelFactory implements ProfileEditGenderViewModel.Factory {
    private final unnamed.ProfileEditGenderViewModelFactory delegate;

    ProfileEditGenderViewModelFactory(unnamed.ProfileEditGenderViewModelFactory delegate) {
        this.delegate = delegate;
    }

    public static Provider createProvider(unnamed.ProfileEditGenderViewModelFactory delegate) {
        return InstanceFactory.create(new ProfileEditGenderViewModelFactory(delegate));
    }

    @Override
    public ProfileEditGenderViewModel create(ProfileEditGenderArgs args) {
        return delegate.createViewModel(args);
    }
}
