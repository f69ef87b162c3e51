/*
 * Wraps a delegate so that it satisfies ProfileEditLookingForViewModel.Factory. create(module)
 * becomes a call to the delegate's get with the same select module, and provide makes one such
 * wrapper available to injection.
 */
package sns.profile.edit.page.module.lookingfor;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;

import dagger.internal.InstanceFactory;
import unnamed.ProfileEditLookingForViewModel_Factory;

public final class ProfileEditLookingForViewModelFactoryImpl
        implements ProfileEditLookingForViewModel.Factory {

    public static Provider<sns.profile.edit.page.module.lookingfor.ProfileEditLookingForViewModel.Factory> provide(
            ProfileEditLookingForViewModel_Factory delegate) {
        // InstanceFactory holds a single instance, so all injections through this Provider share
        // one adapter and one delegate.
        return InstanceFactory
                .create(new sns.profile.edit.page.module.lookingfor.ProfileEditLookingForViewModelFactoryImpl(delegate));
    }

    private final ProfileEditLookingForViewModel_Factory delegate;

    ProfileEditLookingForViewModelFactoryImpl(ProfileEditLookingForViewModel_Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public ProfileEditLookingForViewModel create(ProfileEditSelectModule module) {
        return delegate.get(module);
    }
}
