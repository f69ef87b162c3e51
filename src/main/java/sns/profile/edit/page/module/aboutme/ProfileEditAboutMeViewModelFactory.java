/*
 * Adapts an AboutMeSourceFactory to ProfileEditAboutMeViewModel.Factory, with create passing its
 * args straight to the delegate's get. createProvider wraps one adapter in an InstanceFactory, so
 * every lookup through that Provider returns the same adapter.
 */
package sns.profile.edit.page.module.aboutme;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

public final class ProfileEditAboutMeViewModelFactory implements ProfileEditAboutMeViewModel.Factory {
    private final unnamed.AboutMeSourceFactory delegate;

    ProfileEditAboutMeViewModelFactory(unnamed.AboutMeSourceFactory delegate) {
        this.delegate = delegate;
    }

    public static Provider createProvider(unnamed.AboutMeSourceFactory delegate) {
        return InstanceFactory.create(new ProfileEditAboutMeViewModelFactory(delegate));
    }

    @Override
    public ProfileEditAboutMeViewModel create(ProfileEditAboutMeArgs args) {
        return delegate.get(args);
    }
}
