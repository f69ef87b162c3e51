/*
 * Exposes a delegate as ProfileEditFullNameViewModel.Factory. create forwards
 * ProfileEditFullNameArgs to the delegate's createViewModel and returns its view model, while
 * provide wraps one adapter for injection.
 */
package sns.profile.edit.page.module.name.full;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;
import unnamed.ProfileEditFullNameViewModel_Factory;

public final class ProfileEditFullNameViewModelFactoryImpl
        implements ProfileEditFullNameViewModel.Factory {

    public static Provider<sns.profile.edit.page.module.name.full.ProfileEditFullNameViewModel.Factory> provide(
            ProfileEditFullNameViewModel_Factory delegate) {
        // Every get() on this Provider returns the single adapter held by InstanceFactory.
        return InstanceFactory
                .create(new sns.profile.edit.page.module.name.full.ProfileEditFullNameViewModelFactoryImpl(delegate));
    }

    private final ProfileEditFullNameViewModel_Factory delegate;

    /**
     * The constructor is package-private, so code outside this package obtains the adapter through
     * provide.
     */
    ProfileEditFullNameViewModelFactoryImpl(ProfileEditFullNameViewModel_Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public ProfileEditFullNameViewModel create(ProfileEditFullNameArgs args) {
        return delegate.createViewModel(args);
    }
}
