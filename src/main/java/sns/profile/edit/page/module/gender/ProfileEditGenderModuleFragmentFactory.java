/*
 * Supplies ProfileEditGenderModuleFragment instances as a dagger Factory, drawing the gender
 * view-model factory and an SnsTheme from two Providers. get() resolves both and builds a new
 * fragment every time, so nothing is cached.
 */
package sns.profile.edit.page.module.gender;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProfileEditGenderModuleFragmentFactory implements Factory {
    private final Provider viewModelFactory;
    private final Provider theme;

    public ProfileEditGenderModuleFragmentFactory(Provider viewModelFactory, Provider theme) {
        this.viewModelFactory = viewModelFactory;
        this.theme = theme;
    }

    public static ProfileEditGenderModuleFragmentFactory create(Provider viewModelFactory, Provider theme) {
        return new ProfileEditGenderModuleFragmentFactory(viewModelFactory, theme);
    }

    public static ProfileEditGenderModuleFragment newFragment(ProfileEditGenderViewModel.Factory factory, SnsTheme theme) {
        return new ProfileEditGenderModuleFragment(factory, theme);
    }

    @Override
    public ProfileEditGenderModuleFragment get() {
        // Arguments are evaluated left to right, so the view-model provider is queried before the
        // theme provider. A wrongly typed binding throws ClassCastException here.
        return newFragment((ProfileEditGenderViewModel.Factory) viewModelFactory.get(), (SnsTheme) theme.get());
    }
}
