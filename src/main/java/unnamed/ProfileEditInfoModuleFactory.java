/*
 * Supplies the info module fragment of the profile editor through Dagger. Each get() reads the
 * theme from the held provider and hands it to newInstance, which builds the fragment.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.page.module.ProfileEditInfoModuleFragment;
import dagger.internal.Factory;

/**
 * Creates a new {@link ProfileEditInfoModuleFragment} with the theme on each get().
 */
public final class ProfileEditInfoModuleFactory implements Factory<ProfileEditInfoModuleFragment> {
    private final Provider<SnsTheme> themeProvider;

    public ProfileEditInfoModuleFactory(Provider<SnsTheme> themeProvider) {
        this.themeProvider = themeProvider;
    }

    public static ProfileEditInfoModuleFactory create(Provider<SnsTheme> themeProvider) {
        return new ProfileEditInfoModuleFactory(themeProvider);
    }

    /**
     * A direct path for code that already has a theme, with no provider involved.
     */
    public static ProfileEditInfoModuleFragment newInstance(SnsTheme snsTheme) {
        return new ProfileEditInfoModuleFragment(snsTheme);
    }

    @Override
    public ProfileEditInfoModuleFragment get() {
        return newInstance(themeProvider.get());
    }
}
