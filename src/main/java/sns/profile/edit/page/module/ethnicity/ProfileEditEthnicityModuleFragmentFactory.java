/*
 * Supplies ProfileEditEthnicityModuleFragment instances as a dagger Factory from three Providers:
 * the SnsTheme, the ethnicity view-model factory and an SnsEthnicityFormatter. get() resolves them
 * in that order and passes them to newFragment, which constructs a new fragment on each call.
 */
package sns.profile.edit.page.module.ethnicity;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.view.formatter.SnsEthnicityFormatter;

import dagger.internal.Factory;

public final class ProfileEditEthnicityModuleFragmentFactory implements Factory {
    private final Provider theme;
    private final Provider viewModelFactory;
    private final Provider formatter;

    public ProfileEditEthnicityModuleFragmentFactory(Provider theme, Provider viewModelFactory, Provider formatter) {
        this.theme = theme;
        this.viewModelFactory = viewModelFactory;
        this.formatter = formatter;
    }

    public static ProfileEditEthnicityModuleFragmentFactory create(Provider theme, Provider viewModelFactory, Provider formatter) {
        return new ProfileEditEthnicityModuleFragmentFactory(theme, viewModelFactory, formatter);
    }

    /**
     * Argument order is theme, factory, formatter, matching the fragment constructor. The raw
     * Provider fields mean a swapped constructor argument compiles and fails only at the cast in
     * get().
     */
    public static ProfileEditEthnicityModuleFragment newFragment(SnsTheme theme, ProfileEditEthnicityViewModel.Factory factory, SnsEthnicityFormatter formatter) {
        return new ProfileEditEthnicityModuleFragment(theme, factory, formatter);
    }

    @Override
    public ProfileEditEthnicityModuleFragment get() {
        // Each cast is checked at run time, so a mismatched binding surfaces as a
        // ClassCastException only when a fragment is requested.
        return newFragment((SnsTheme) theme.get(), (ProfileEditEthnicityViewModel.Factory) viewModelFactory.get(), (SnsEthnicityFormatter) formatter.get());
    }
}
