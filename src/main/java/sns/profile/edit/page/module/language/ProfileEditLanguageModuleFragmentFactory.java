/*
 * Provides ProfileEditLanguageModuleFragment instances for dependency injection by pairing three
 * Providers with the fragment's constructor: a theme, a language view-model factory and a locale
 * formatter. The providers are stored once, and get() resolves each of them and routes the values
 * through newInstance. create and newInstance are static paths to the same construction, with or
 * without providers.
 */
package sns.profile.edit.page.module.language;

import io.wondrous.sns.profile.view.utils.SnsLocaleFormatter;
import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Implements Dagger's Factory, so the injector can use it as a Provider of fragments.
 */
public final class ProfileEditLanguageModuleFragmentFactory implements Factory<ProfileEditLanguageModuleFragment> {
    private final Provider<SnsTheme> themeProvider;

    private final Provider<sns.profile.edit.page.module.language.ProfileEditLanguageViewModel.Factory> factoryProvider;

    private final Provider<SnsLocaleFormatter> formatterProvider;

    public ProfileEditLanguageModuleFragmentFactory(
            Provider<SnsTheme> themeProvider,
            Provider<sns.profile.edit.page.module.language.ProfileEditLanguageViewModel.Factory> factoryProvider,
            Provider<SnsLocaleFormatter> formatterProvider) {
        this.themeProvider = themeProvider;
        this.factoryProvider = factoryProvider;
        this.formatterProvider = formatterProvider;
    }

    @Override
    public ProfileEditLanguageModuleFragment get() {
        // Every call produces a new fragment, built from the values the providers return at that
        // moment, theme first.
        return newInstance(
                themeProvider.get(), factoryProvider.get(), formatterProvider.get());
    }

    public static ProfileEditLanguageModuleFragmentFactory create(
            Provider<SnsTheme> themeProvider,
            Provider<sns.profile.edit.page.module.language.ProfileEditLanguageViewModel.Factory> factoryProvider,
            Provider<SnsLocaleFormatter> formatterProvider) {
        return new ProfileEditLanguageModuleFragmentFactory(themeProvider, factoryProvider, formatterProvider);
    }

    public static ProfileEditLanguageModuleFragment newInstance(SnsTheme theme,
            sns.profile.edit.page.module.language.ProfileEditLanguageViewModel.Factory factory,
            SnsLocaleFormatter formatter) {
        return new ProfileEditLanguageModuleFragment(theme, factory, formatter);
    }
}
