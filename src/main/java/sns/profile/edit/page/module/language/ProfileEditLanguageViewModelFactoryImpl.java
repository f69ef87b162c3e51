/*
 * Lets a language view model be requested for a ProfileEditSelectModule through
 * ProfileEditLanguageViewModel.Factory by forwarding to a delegate. provide exposes one adapter as
 * an injection Provider.
 */
package sns.profile.edit.page.module.language;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;

import dagger.internal.InstanceFactory;
import unnamed.ProfileEditLanguageViewModel_Factory;

public final class ProfileEditLanguageViewModelFactoryImpl implements ProfileEditLanguageViewModel.Factory {

    public static Provider<sns.profile.edit.page.module.language.ProfileEditLanguageViewModel.Factory> provide(
            ProfileEditLanguageViewModel_Factory delegate) {
        // InstanceFactory just holds the instance, so every get() on the returned Provider yields
        // this same adapter.
        return InstanceFactory
                .create(new sns.profile.edit.page.module.language.ProfileEditLanguageViewModelFactoryImpl(delegate));
    }

    private final ProfileEditLanguageViewModel_Factory delegate;

    ProfileEditLanguageViewModelFactoryImpl(ProfileEditLanguageViewModel_Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public ProfileEditLanguageViewModel create(ProfileEditSelectModule module) {
        return delegate.get(module);
    }
}
