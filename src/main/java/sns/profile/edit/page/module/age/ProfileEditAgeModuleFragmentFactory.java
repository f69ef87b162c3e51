/*
 * Supplies ProfileEditAgeModuleFragment instances as a dagger Factory, drawing the age view-model
 * factory and an SnsTheme from two Providers. get() resolves both and builds a new fragment on
 * each call, so nothing is cached.
 */
package sns.profile.edit.page.module.age;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProfileEditAgeModuleFragmentFactory implements Factory {
    private final Provider viewModelFactory;
    private final Provider theme;

    public ProfileEditAgeModuleFragmentFactory(Provider viewModelFactory, Provider theme) {
        this.viewModelFactory = viewModelFactory;
        this.theme = theme;
    }

    public static ProfileEditAgeModuleFragmentFactory create(Provider viewModelFactory, Provider theme) {
        return new ProfileEditAgeModuleFragmentFactory(viewModelFactory, theme);
    }

    public static ProfileEditAgeModuleFragment newFragment(ProfileEditAgeViewModel.Factory factory, SnsTheme theme) {
        return new ProfileEditAgeModuleFragment(factory, theme);
    }

    @Override
    public ProfileEditAgeModuleFragment get() {
        // Java evaluates arguments left to right, so the view-model provider is asked before the
        // theme provider. Either cast throws ClassCastException if its binding has another type.
        return newFragment((ProfileEditAgeViewModel.Factory) viewModelFactory.get(), (SnsTheme) theme.get());
    }
}
