/*
 * Supplies the profile edit fragment through Dagger. The theme, view model factory and module
 * adapter providers are held from construction. Each get() pulls one value from each, in that
 * order, and passes them to newInstance, which calls the SnsProfileEditFragment constructor.
 * create() is the static twin of the constructor.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.SnsProfileEditFragment;
import sns.profile.edit.SnsProfileEditModuleAdapter;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsProfileEditFragment} with the theme, the view model factory and the
 * module adapter on each get().
 */
public final class ProfileEditFragmentFactory implements Factory<SnsProfileEditFragment> {
    private final Provider<SnsTheme> themeProvider;
    /**
     * The factory the fragment will use for its view models; this class passes it on unchanged.
     */
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<SnsProfileEditModuleAdapter> adapterProvider;

    public ProfileEditFragmentFactory(Provider<SnsTheme> themeProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<SnsProfileEditModuleAdapter> adapterProvider) {
        this.themeProvider = themeProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.adapterProvider = adapterProvider;
    }

    public static ProfileEditFragmentFactory create(Provider<SnsTheme> themeProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<SnsProfileEditModuleAdapter> adapterProvider) {
        return new ProfileEditFragmentFactory(themeProvider, viewModelFactoryProvider, adapterProvider);
    }

    public static SnsProfileEditFragment newInstance(SnsTheme snsTheme, ViewModelProvider.Factory viewModelFactory,
            SnsProfileEditModuleAdapter adapter) {
        // The argument order must follow the fragment constructor: theme, then view model factory,
        // then adapter.
        return new SnsProfileEditFragment(snsTheme, viewModelFactory, adapter);
    }

    @Override
    public SnsProfileEditFragment get() {
        return newInstance(themeProvider.get(), viewModelFactoryProvider.get(), adapterProvider.get());
    }
}
