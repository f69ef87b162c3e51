/*
 * Supplies ProfileEditBodyTypeModuleFragment instances as a dagger Factory from three Providers:
 * the SnsTheme, the body-type view-model factory and an SnsBodyTypeFormatter. get() resolves all
 * three, in that order, and passes them to newFragment, which constructs a fresh fragment each
 * time.
 */
package sns.profile.edit.page.module.bodytype;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.view.formatter.SnsBodyTypeFormatter;

import dagger.internal.Factory;

public final class ProfileEditBodyTypeModuleFragmentFactory implements Factory {
    private final Provider theme;
    private final Provider viewModelFactory;
    private final Provider formatter;

    public ProfileEditBodyTypeModuleFragmentFactory(Provider theme, Provider viewModelFactory, Provider formatter) {
        this.theme = theme;
        this.viewModelFactory = viewModelFactory;
        this.formatter = formatter;
    }

    public static ProfileEditBodyTypeModuleFragmentFactory create(Provider theme, Provider viewModelFactory, Provider formatter) {
        return new ProfileEditBodyTypeModuleFragmentFactory(theme, viewModelFactory, formatter);
    }

    /**
     * Parameters run theme, factory, formatter to match the fragment constructor, unlike the age
     * and height factories, which take the view-model factory first.
     */
    public static ProfileEditBodyTypeModuleFragment newFragment(SnsTheme theme, ProfileEditBodyTypeViewModel.Factory factory, SnsBodyTypeFormatter formatter) {
        return new ProfileEditBodyTypeModuleFragment(theme, factory, formatter);
    }

    @Override
    public ProfileEditBodyTypeModuleFragment get() {
        // Each raw Provider result is cast to its expected type, so a mismatched binding shows up
        // as a ClassCastException only when a fragment is requested.
        return newFragment((SnsTheme) theme.get(), (ProfileEditBodyTypeViewModel.Factory) viewModelFactory.get(), (SnsBodyTypeFormatter) formatter.get());
    }
}
