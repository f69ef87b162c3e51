/*
 * Supplies ProfileEditLocationModuleFragment instances to dependency injection. The constructor
 * keeps Providers for a location view-model factory, a places component and a theme. get()
 * resolves them, and newInstance passes the values to the fragment constructor. Unlike the
 * factories here that take the theme first, this one puts the theme last, and create, the
 * constructor, get and newInstance all keep that same order.
 */
package sns.profile.edit.page.module.location;

import io.wondrous.sns.places.SnsPlacesComponent;
import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProfileEditLocationModuleFragmentFactory
        implements Factory<ProfileEditLocationModuleFragment> {
    private final Provider<sns.profile.edit.page.module.location.ProfileEditLocationViewModel.Factory> factoryProvider;

    private final Provider<SnsPlacesComponent> componentProvider;

    private final Provider<SnsTheme> themeProvider;

    public ProfileEditLocationModuleFragmentFactory(
            Provider<sns.profile.edit.page.module.location.ProfileEditLocationViewModel.Factory> factoryProvider,
            Provider<SnsPlacesComponent> componentProvider,
            Provider<SnsTheme> themeProvider) {
        this.factoryProvider = factoryProvider;
        this.componentProvider = componentProvider;
        this.themeProvider = themeProvider;
    }

    @Override
    public ProfileEditLocationModuleFragment get() {
        // The argument order factory, component, theme mirrors the fragment constructor. Each call
        // builds a new fragment from fresh provider values.
        return newInstance(
                factoryProvider.get(), componentProvider.get(), themeProvider.get());
    }

    public static ProfileEditLocationModuleFragmentFactory create(
            Provider<sns.profile.edit.page.module.location.ProfileEditLocationViewModel.Factory> factoryProvider,
            Provider<SnsPlacesComponent> componentProvider,
            Provider<SnsTheme> themeProvider) {
        return new ProfileEditLocationModuleFragmentFactory(
                factoryProvider, componentProvider, themeProvider);
    }

    public static ProfileEditLocationModuleFragment newInstance(
            sns.profile.edit.page.module.location.ProfileEditLocationViewModel.Factory factory,
            SnsPlacesComponent component, SnsTheme theme) {
        return new ProfileEditLocationModuleFragment(factory, component, theme);
    }
}
