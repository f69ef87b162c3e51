/*
 * Provides ProfileEditLookingForModuleFragment instances for dependency injection. The constructor
 * stores Providers for a theme, a looking-for view-model factory and a looking-for formatter.
 * get() resolves all three, and newInstance hands them to the fragment constructor in that order.
 * create builds the factory from the providers, and newInstance also serves callers that already
 * hold the three values.
 */
package sns.profile.edit.page.module.lookingfor;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.view.formatter.SnsLookingForFormatter;

import dagger.internal.Factory;

/**
 * Implements Dagger's Factory, which lets the injector use it wherever a Provider of this fragment
 * is needed.
 */
public final class ProfileEditLookingForModuleFragmentFactory
        implements Factory<ProfileEditLookingForModuleFragment> {
    private final Provider<SnsTheme> themeProvider;

    private final Provider<sns.profile.edit.page.module.lookingfor.ProfileEditLookingForViewModel.Factory> factoryProvider;

    private final Provider<SnsLookingForFormatter> formatterProvider;

    public ProfileEditLookingForModuleFragmentFactory(Provider<SnsTheme> themeProvider,
            Provider<sns.profile.edit.page.module.lookingfor.ProfileEditLookingForViewModel.Factory> factoryProvider,
            Provider<SnsLookingForFormatter> formatterProvider) {
        this.themeProvider = themeProvider;
        this.factoryProvider = factoryProvider;
        this.formatterProvider = formatterProvider;
    }

    @Override
    public ProfileEditLookingForModuleFragment get() {
        // Nothing is cached here: every call queries the providers again and returns a separate
        // fragment.
        return newInstance(themeProvider.get(), factoryProvider.get(),
                formatterProvider.get());
    }

    public static ProfileEditLookingForModuleFragmentFactory create(Provider<SnsTheme> themeProvider,
            Provider<sns.profile.edit.page.module.lookingfor.ProfileEditLookingForViewModel.Factory> factoryProvider,
            Provider<SnsLookingForFormatter> formatterProvider) {
        return new ProfileEditLookingForModuleFragmentFactory(themeProvider, factoryProvider, formatterProvider);
    }

    public static ProfileEditLookingForModuleFragment newInstance(SnsTheme theme,
            sns.profile.edit.page.module.lookingfor.ProfileEditLookingForViewModel.Factory factory,
            SnsLookingForFormatter formatter) {
        return new ProfileEditLookingForModuleFragment(theme, factory, formatter);
    }
}
