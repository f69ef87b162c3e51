/*
 * Supplies ProfileEditFirstNameModuleFragment instances to dependency injection from two
 * Providers: a first-name view-model factory and a theme. get() resolves both, and newInstance
 * passes them to the fragment constructor in factory, theme order. create and newInstance are the
 * static routes to the same result.
 */
package sns.profile.edit.page.module.name.first;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProfileEditFirstNameModuleFragmentFactory
        implements Factory<ProfileEditFirstNameModuleFragment> {
    private final Provider<sns.profile.edit.page.module.name.first.ProfileEditFirstNameViewModel.Factory> factoryProvider;

    private final Provider<SnsTheme> themeProvider;

    public ProfileEditFirstNameModuleFragmentFactory(
            Provider<sns.profile.edit.page.module.name.first.ProfileEditFirstNameViewModel.Factory> factoryProvider,
            Provider<SnsTheme> themeProvider) {
        this.factoryProvider = factoryProvider;
        this.themeProvider = themeProvider;
    }

    @Override
    public ProfileEditFirstNameModuleFragment get() {
        // Each call yields a new fragment, and the factory provider is queried before the theme
        // provider.
        return newInstance(factoryProvider.get(), themeProvider.get());
    }

    public static ProfileEditFirstNameModuleFragmentFactory create(
            Provider<sns.profile.edit.page.module.name.first.ProfileEditFirstNameViewModel.Factory> factoryProvider,
            Provider<SnsTheme> themeProvider) {
        return new ProfileEditFirstNameModuleFragmentFactory(factoryProvider, themeProvider);
    }

    /**
     * Callers that already hold both values can build the fragment directly here.
     */
    public static ProfileEditFirstNameModuleFragment newInstance(
            sns.profile.edit.page.module.name.first.ProfileEditFirstNameViewModel.Factory factory, SnsTheme theme) {
        return new ProfileEditFirstNameModuleFragment(factory, theme);
    }
}
