/*
 * Supplies ProfileEditOrientationModuleFragment instances to dependency injection. The constructor
 * stores Providers for a theme, an orientation view-model factory and an orientation formatter.
 * get() resolves each, and newInstance hands the values to the fragment constructor in theme,
 * factory, formatter order. create is the static way to build this factory from providers, and
 * newInstance is the way to build a fragment from ready values.
 */
package sns.profile.edit.page.module.orientation;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.view.formatter.SnsOrientationFormatter;

import dagger.internal.Factory;

/**
 * As a Dagger Factory, this serves as the Provider the injector calls for orientation fragments.
 */
public final class ProfileEditOrientationModuleFragmentFactory
        implements Factory<ProfileEditOrientationModuleFragment> {
    private final Provider<SnsTheme> themeProvider;

    private final Provider<sns.profile.edit.page.module.orientation.ProfileEditOrientationViewModel.Factory> factoryProvider;

    private final Provider<SnsOrientationFormatter> formatterProvider;

    public ProfileEditOrientationModuleFragmentFactory(
            Provider<SnsTheme> themeProvider,
            Provider<sns.profile.edit.page.module.orientation.ProfileEditOrientationViewModel.Factory> factoryProvider,
            Provider<SnsOrientationFormatter> formatterProvider) {
        this.themeProvider = themeProvider;
        this.factoryProvider = factoryProvider;
        this.formatterProvider = formatterProvider;
    }

    @Override
    public ProfileEditOrientationModuleFragment get() {
        // Each call queries all three providers again and returns a new fragment.
        return newInstance(
                themeProvider.get(), factoryProvider.get(), formatterProvider.get());
    }

    public static ProfileEditOrientationModuleFragmentFactory create(Provider<SnsTheme> themeProvider,
            Provider<sns.profile.edit.page.module.orientation.ProfileEditOrientationViewModel.Factory> factoryProvider,
            Provider<SnsOrientationFormatter> formatterProvider) {
        return new ProfileEditOrientationModuleFragmentFactory(
                themeProvider, factoryProvider, formatterProvider);
    }

    public static ProfileEditOrientationModuleFragment newInstance(SnsTheme theme,
            sns.profile.edit.page.module.orientation.ProfileEditOrientationViewModel.Factory factory,
            SnsOrientationFormatter formatter) {
        return new ProfileEditOrientationModuleFragment(theme, factory, formatter);
    }
}
