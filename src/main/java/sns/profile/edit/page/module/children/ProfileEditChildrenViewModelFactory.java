/*
 * Adapts the delegate of type unnamed.ProfileEditChildrenViewModelFactory to
 * ProfileEditChildrenViewModel.Factory. create forwards the ProfileEditSelectModule to the
 * delegate's createViewModel rather than get. createProvider wraps a single adapter in an
 * InstanceFactory, so every Provider lookup returns that one adapter.
 */
package sns.profile.edit.page.module.children;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;

import dagger.internal.InstanceFactory;

public final class ProfileEditChildrenViewModelFactory implements ProfileEditChildrenViewModel.Factory {
    private final unnamed.ProfileEditChildrenViewModelFactory delegate;

    ProfileEditChildrenViewModelFactory(unnamed.ProfileEditChildrenViewModelFactory delegate) {
        this.delegate = delegate;
    }

    public static Provider createProvider(unnamed.ProfileEditChildrenViewModelFactory delegate) {
        return InstanceFactory.create(new ProfileEditChildrenViewModelFactory(delegate));
    }

    @Override
    public ProfileEditChildrenViewModel create(ProfileEditSelectModule module) {
        return delegate.createViewModel(module);
    }
}
