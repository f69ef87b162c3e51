/*
 * Adapts an EthnicityViewModelFactory to ProfileEditEthnicityViewModel.Factory. create hands its
 * ProfileEditSelectModule to the delegate's createViewModel, not get as some sibling adapters do.
 * createProvider wraps one adapter in an InstanceFactory, so every Provider lookup returns that
 * same adapter.
 */
package sns.profile.edit.page.module.ethnicity;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;

import unnamed.EthnicityViewModelFactory;
import dagger.internal.InstanceFactory;

public final class ProfileEditEthnicityViewModelFactory implements ProfileEditEthnicityViewModel.Factory {
    private final EthnicityViewModelFactory delegate;

    ProfileEditEthnicityViewModelFactory(EthnicityViewModelFactory delegate) {
        this.delegate = delegate;
    }

    public static Provider createProvider(EthnicityViewModelFactory delegate) {
        return InstanceFactory.create(new ProfileEditEthnicityViewModelFactory(delegate));
    }

    @Override
    public ProfileEditEthnicityViewModel create(ProfileEditSelectModule module) {
        return delegate.createViewModel(module);
    }
}
