/*
 * Adapts a delegate to ProfileEditOrientationViewModel.Factory, so a view model for a
 * ProfileEditSelectModule is obtained by forwarding that module to the delegate's get. provide
 * exposes one adapter as an injection Provider.
 */
package sns.profile.edit.page.module.orientation;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;

import dagger.internal.InstanceFactory;
import unnamed.ProfileEditOrientationViewModelFactory;

public final class ProfileEditOrientationViewModelFactoryImpl
        implements ProfileEditOrientationViewModel.Factory {

    public static Provider<sns.profile.edit.page.module.orientation.ProfileEditOrientationViewModel.Factory> provide(
            ProfileEditOrientationViewModelFactory delegate) {
        // InstanceFactory keeps this one adapter, so every injection through the Provider receives
        // the same object.
        return InstanceFactory
                .create(new sns.profile.edit.page.module.orientation.ProfileEditOrientationViewModelFactoryImpl(delegate));
    }

    private final ProfileEditOrientationViewModelFactory delegate;

    ProfileEditOrientationViewModelFactoryImpl(ProfileEditOrientationViewModelFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public ProfileEditOrientationViewModel create(ProfileEditSelectModule module) {
        return delegate.get(module);
    }
}
