/*
 * Supplies ProfileEditHeightModuleFragment instances as a dagger Factory from three Providers: the
 * height view-model factory, the SnsTheme and an SnsHeightFormatter. get() resolves them in that
 * order and passes them to newFragment, which constructs a new fragment each call.
 */
package sns.profile.edit.page.module.height;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.view.formatter.SnsHeightFormatter;

import dagger.internal.Factory;

public final class ProfileEditHeightModuleFragmentFactory implements Factory {
    private final Provider viewModelFactory;
    private final Provider theme;
    private final Provider formatter;

    public ProfileEditHeightModuleFragmentFactory(Provider viewModelFactory, Provider theme, Provider formatter) {
        this.viewModelFactory = viewModelFactory;
        this.theme = theme;
        this.formatter = formatter;
    }

    public static ProfileEditHeightModuleFragmentFactory create(Provider viewModelFactory, Provider theme, Provider formatter) {
        return new ProfileEditHeightModuleFragmentFactory(viewModelFactory, theme, formatter);
    }

    /**
     * The view-model factory comes first here, before the theme, unlike the body-type, children,
     * education and ethnicity factories. Callers must follow this order.
     */
    public static ProfileEditHeightModuleFragment newFragment(ProfileEditHeightViewModel.Factory factory, SnsTheme theme, SnsHeightFormatter formatter) {
        return new ProfileEditHeightModuleFragment(factory, theme, formatter);
    }

    @Override
    public ProfileEditHeightModuleFragment get() {
        // The casts from the raw Provider results are checked only at run time, so a mismatched
        // binding fails here with a ClassCastException.
        return newFragment((ProfileEditHeightViewModel.Factory) viewModelFactory.get(), (SnsTheme) theme.get(), (SnsHeightFormatter) formatter.get());
    }
}
