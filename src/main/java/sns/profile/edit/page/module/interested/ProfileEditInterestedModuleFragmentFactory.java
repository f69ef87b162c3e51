/*
 * Builds ProfileEditInterestedModuleFragment instances for dependency injection. The class holds
 * three Providers: one for a theme, one for a view-model factory and one for an interested-in
 * formatter. On each get() it pulls a value from each provider and passes the values to the
 * fragment's constructor through newInstance. The static create method wires the providers into a
 * new factory, and newInstance lets callers build a fragment from ready values without any
 * providers.
 */
package sns.profile.edit.page.module.interested;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.view.formatter.SnsInterestedInFormatter;

import dagger.internal.Factory;

/**
 * Implements Dagger's Factory, so the injector can use it as a Provider of these fragments.
 */
public final class ProfileEditInterestedModuleFragmentFactory implements Factory<ProfileEditInterestedModuleFragment> {
    private final Provider<SnsTheme> themeProvider;

    private final Provider<sns.profile.edit.page.module.interested.ProfileEditInterestedViewModel.Factory> factoryProvider;

    private final Provider<SnsInterestedInFormatter> formatterProvider;

    public ProfileEditInterestedModuleFragmentFactory(Provider<SnsTheme> themeProvider,
            Provider<sns.profile.edit.page.module.interested.ProfileEditInterestedViewModel.Factory> factoryProvider,
            Provider<SnsInterestedInFormatter> formatterProvider) {
        this.themeProvider = themeProvider;
        this.factoryProvider = factoryProvider;
        this.formatterProvider = formatterProvider;
    }

    @Override
    public ProfileEditInterestedModuleFragment get() {
        // Each call asks every provider again and returns a new fragment. Java evaluates arguments
        // left to right, so the theme provider is queried first.
        return newInstance(themeProvider.get(), factoryProvider.get(), formatterProvider.get());
    }

    public static ProfileEditInterestedModuleFragmentFactory create(Provider<SnsTheme> themeProvider,
            Provider<sns.profile.edit.page.module.interested.ProfileEditInterestedViewModel.Factory> factoryProvider,
            Provider<SnsInterestedInFormatter> formatterProvider) {
        return new ProfileEditInterestedModuleFragmentFactory(themeProvider, factoryProvider, formatterProvider);
    }

    public static ProfileEditInterestedModuleFragment newInstance(SnsTheme theme,
            sns.profile.edit.page.module.interested.ProfileEditInterestedViewModel.Factory factory,
            SnsInterestedInFormatter formatter) {
        return new ProfileEditInterestedModuleFragment(theme, factory, formatter);
    }
}
