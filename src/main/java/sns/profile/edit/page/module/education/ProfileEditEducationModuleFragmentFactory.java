/*
 * Supplies ProfileEditEducationModuleFragment instances as a dagger Factory from three Providers:
 * the SnsTheme, the education view-model factory and an SnsEducationFormatter. get() resolves them
 * in that order and passes them to newFragment, which constructs a new fragment each time it is
 * called.
 */
package sns.profile.edit.page.module.education;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.view.formatter.SnsEducationFormatter;

import dagger.internal.Factory;

public final class ProfileEditEducationModuleFragmentFactory implements Factory {
    private final Provider theme;
    private final Provider viewModelFactory;
    private final Provider formatter;

    public ProfileEditEducationModuleFragmentFactory(Provider theme, Provider viewModelFactory, Provider formatter) {
        this.theme = theme;
        this.viewModelFactory = viewModelFactory;
        this.formatter = formatter;
    }

    public static ProfileEditEducationModuleFragmentFactory create(Provider theme, Provider viewModelFactory, Provider formatter) {
        return new ProfileEditEducationModuleFragmentFactory(theme, viewModelFactory, formatter);
    }

    /**
     * Parameters run theme, factory, formatter to match the fragment constructor. Because the
     * fields are raw Providers, swapping the constructor arguments would still compile and fail
     * only at the cast in get().
     */
    public static ProfileEditEducationModuleFragment newFragment(SnsTheme theme, ProfileEditEducationViewModel.Factory factory, SnsEducationFormatter formatter) {
        return new ProfileEditEducationModuleFragment(theme, factory, formatter);
    }

    @Override
    public ProfileEditEducationModuleFragment get() {
        // A binding of the wrong type is reported as a ClassCastException at this point, not when
        // the factory is built.
        return newFragment((SnsTheme) theme.get(), (ProfileEditEducationViewModel.Factory) viewModelFactory.get(), (SnsEducationFormatter) formatter.get());
    }
}
