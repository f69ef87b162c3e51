/*
 * Adapts the delegate of type unnamed.ProfileEditHeightViewModelFactory to
 * ProfileEditHeightViewModel.Factory by passing create(args) through to its createViewModel.
 * createProvider wraps a single adapter in an InstanceFactory, so every lookup shares that one
 * instance.
 */
package sns.profile.edit.page.module.height;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

public final class ProfileEditHeightViewModelFactory implements ProfileEditHeightViewModel.Factory {
    private final unnamed.ProfileEditHeightViewModelFactory delegate;

    ProfileEditHeightViewModelFactory(unnamed.ProfileEditHeightViewModelFactory delegate) {
        this.delegate = delegate;
    }

    public static Provider createProvider(unnamed.ProfileEditHeightViewModelFactory delegate) {
        return InstanceFactory.create(new ProfileEditHeightViewModelFactory(delegate));
    }

    @Override
    public ProfileEditHeightViewModel create(ProfileEditHeightArgs args) {
        return delegate.createViewModel(args);
    }
}
