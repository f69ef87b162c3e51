/*
 * Adapts a delegate to ProfileEditLocationViewModel.Factory. create takes ProfileEditLocationArgs
 * rather than a select module and passes them to the delegate's get, and provide wraps one adapter
 * for injection.
 */
package sns.profile.edit.page.module.location;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;
import unnamed.ProfileEditLocationViewModelFactory;

public final class ProfileEditLocationViewModelFactoryImpl implements ProfileEditLocationViewModel.Factory {

    public static Provider<sns.profile.edit.page.module.location.ProfileEditLocationViewModel.Factory> provide(
            ProfileEditLocationViewModelFactory delegate) {
        // InstanceFactory returns this one adapter from every get().
        return InstanceFactory
                .create(new ProfileEditLocationViewModelFactoryImpl(delegate));
    }

    private final ProfileEditLocationViewModelFactory delegate;

    ProfileEditLocationViewModelFactoryImpl(ProfileEditLocationViewModelFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public ProfileEditLocationViewModel create(ProfileEditLocationArgs args) {
        return delegate.get(args);
    }
}
