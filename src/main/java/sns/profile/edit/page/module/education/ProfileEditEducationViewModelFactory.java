/*
 * Adapts an EducationSourceFactory to ProfileEditEducationViewModel.Factory. create passes its
 * ProfileEditSelectModule unchanged to the delegate's get. createProvider wraps one adapter in an
 * InstanceFactory, so all lookups share that instance and no per-call state exists here.
 */
package sns.profile.edit.page.module.education;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;

import dagger.internal.InstanceFactory;

public final class ProfileEditEducationViewModelFactory implements ProfileEditEducationViewModel.Factory {
    private final unnamed.EducationSourceFactory delegate;

    ProfileEditEducationViewModelFactory(unnamed.EducationSourceFactory delegate) {
        this.delegate = delegate;
    }

    public static Provider createProvider(unnamed.EducationSourceFactory delegate) {
        return InstanceFactory.create(new ProfileEditEducationViewModelFactory(delegate));
    }

    @Override
    public ProfileEditEducationViewModel create(ProfileEditSelectModule module) {
        return delegate.get(module);
    }
}
