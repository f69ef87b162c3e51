/*
 * Adapts a BodyTypeSourceFactory to ProfileEditBodyTypeViewModel.Factory. create takes a
 * ProfileEditSelectModule instead of a per-screen args object and passes it unchanged to the
 * delegate's get. createProvider wraps one adapter in an InstanceFactory, so all lookups share it.
 */
package sns.profile.edit.page.module.bodytype;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;

import dagger.internal.InstanceFactory;

public final class ProfileEditBodyTypeViewModelFactory implements ProfileEditBodyTypeViewModel.Factory {
    private final unnamed.BodyTypeSourceFactory delegate;

    ProfileEditBodyTypeViewModelFactory(unnamed.BodyTypeSourceFactory delegate) {
        this.delegate = delegate;
    }

    public static Provider createProvider(unnamed.BodyTypeSourceFactory delegate) {
        return InstanceFactory.create(new ProfileEditBodyTypeViewModelFactory(delegate));
    }

    @Override
    public ProfileEditBodyTypeViewModel create(ProfileEditSelectModule module) {
        return delegate.get(module);
    }
}
