/*
 * Provides ProfileEditFullNameModuleFragment instances for dependency injection from two
 * Providers: a full-name view-model factory and a theme. get() resolves them, and newInstance
 * builds the fragment with them in factory, theme order. create constructs the factory itself from
 * the same providers.
 */
package sns.profile.edit.page.module.name.full;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProfileEditFullNameModuleFragmentFactory
        implements Factory<ProfileEditFullNameModuleFragment> {
    private final Provider<sns.profile.edit.page.module.name.full.ProfileEditFullNameViewModel.Factory> factoryProvider;

    private final Provider<SnsTheme> themeProvider;

    public ProfileEditFullNameModuleFragmentFactory(
            Provider<sns.profile.edit.page.module.name.full.ProfileEditFullNameViewModel.Factory> factoryProvider,
            Provider<SnsTheme> themeProvider) {
        this.factoryProvider = factoryProvider;
        this.themeProvider = themeProvider;
    }

    @Override
    public ProfileEditFullNameModuleFragment get() {
        // A fresh fragment is built on every call from the values the providers return at that
        // moment.
        return newInstance(factoryProvider.get(), themeProvider.get());
    }

    public static ProfileEditFullNameModuleFragmentFactory create(
            Provider<sns.profile.edit.page.module.name.full.ProfileEditFullNameViewModel.Factory> factoryProvider, Provider<SnsTheme> themeProvider) {
        return new ProfileEditFullNameModuleFragmentFactory(factoryProvider, themeProvider);
    }

    /**
     * Can be used directly when both values are at hand, bypassing the providers.
     */
    public static ProfileEditFullNameModuleFragment newInstance(
            sns.profile.edit.page.module.name.full.ProfileEditFullNameViewModel.Factory factory, SnsTheme theme) {
        return new ProfileEditFullNameModuleFragment(factory, theme);
    }
}
