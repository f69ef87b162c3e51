/*
 * Supplies ProfileEditChildrenModuleFragment instances as a dagger Factory from three Providers:
 * the SnsTheme, the children view-model factory and an SnsHasChildrenFormatter. get() resolves
 * them in that order and passes them to newFragment, which constructs a new fragment on each call.
 */
package sns.profile.edit.page.module.children;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.view.formatter.SnsHasChildrenFormatter;

import dagger.internal.Factory;

public final class ProfileEditChildrenModuleFragmentFactory implements Factory {
    private final Provider theme;
    private final Provider viewModelFactory;
    private final Provider formatter;

    public ProfileEditChildrenModuleFragmentFactory(Provider theme, Provider viewModelFactory, Provider formatter) {
        this.theme = theme;
        this.viewModelFactory = viewModelFactory;
        this.formatter = formatter;
    }

    public static ProfileEditChildrenModuleFragmentFactory create(Provider theme, Provider viewModelFactory, Provider formatter) {
        return new ProfileEditChildrenModuleFragmentFactory(theme, viewModelFactory, formatter);
    }

    /**
     * Argument order is theme, factory, formatter, the same order as the fragment constructor.
     * Swapping the two Provider-typed constructor arguments would compile but fail at the cast in
     * get().
     */
    public static ProfileEditChildrenModuleFragment newFragment(SnsTheme theme, ProfileEditChildrenViewModel.Factory factory, SnsHasChildrenFormatter formatter) {
        return new ProfileEditChildrenModuleFragment(theme, factory, formatter);
    }

    @Override
    public ProfileEditChildrenModuleFragment get() {
        // The casts from the raw Provider results are checked only at run time, so a wrong binding
        // throws ClassCastException here.
        return newFragment((SnsTheme) theme.get(), (ProfileEditChildrenViewModel.Factory) viewModelFactory.get(), (SnsHasChildrenFormatter) formatter.get());
    }
}
