/*
 * Supplies ProfileEditAboutMeModuleFragment instances as a dagger Factory. get() pulls a
 * view-model factory and an SnsTheme from the two stored Providers and hands them to the
 * fragment's constructor. It builds a new fragment on every call and caches nothing.
 */
package sns.profile.edit.page.module.aboutme;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProfileEditAboutMeModuleFragmentFactory implements Factory {
    private final Provider viewModelFactory;
    private final Provider theme;

    public ProfileEditAboutMeModuleFragmentFactory(Provider viewModelFactory, Provider theme) {
        this.viewModelFactory = viewModelFactory;
        this.theme = theme;
    }

    public static ProfileEditAboutMeModuleFragmentFactory create(Provider viewModelFactory, Provider theme) {
        return new ProfileEditAboutMeModuleFragmentFactory(viewModelFactory, theme);
    }

    public static ProfileEditAboutMeModuleFragment newFragment(ProfileEditAboutMeViewModel.Factory factory, SnsTheme theme) {
        return new ProfileEditAboutMeModuleFragment(factory, theme);
    }

    @Override
    public ProfileEditAboutMeModuleFragment get() {
        // The raw Provider values are cast here, so a binding of the wrong type surfaces as a
        // ClassCastException only when get() runs.
        return newFragment((ProfileEditAboutMeViewModel.Factory) viewModelFactory.get(), (SnsTheme) theme.get());
    }
}
