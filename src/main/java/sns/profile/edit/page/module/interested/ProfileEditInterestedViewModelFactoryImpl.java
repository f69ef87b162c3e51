/*
 * Adapts a delegate to the ProfileEditInterestedViewModel.Factory interface. A view model for a
 * given select module is requested through that interface, and the adapter is exposed to injection
 * as a Provider.
 */
package sns.profile.edit.page.module.interested;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;

import dagger.internal.InstanceFactory;
import unnamed.ProfileEditInterestedViewModel_Factory;

public final class ProfileEditInterestedViewModelFactoryImpl implements ProfileEditInterestedViewModel.Factory {

    public static Provider<sns.profile.edit.page.module.interested.ProfileEditInterestedViewModel.Factory> provide(
            ProfileEditInterestedViewModel_Factory delegate) {
        // InstanceFactory holds this one adapter, so every get() on the returned Provider yields
        // the same object wrapping this delegate.
        return InstanceFactory
                .create(new sns.profile.edit.page.module.interested.ProfileEditInterestedViewModelFactoryImpl(delegate));
    }

    private final ProfileEditInterestedViewModel_Factory delegate;

    ProfileEditInterestedViewModelFactoryImpl(ProfileEditInterestedViewModel_Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public ProfileEditInterestedViewModel create(ProfileEditSelectModule module) {
        return delegate.get(module);
    }
}
