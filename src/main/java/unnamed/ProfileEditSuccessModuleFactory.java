/*
 * Supplies the success module fragment of the profile editor through Dagger. Every get() reads the
 * theme from the stored provider and passes it to newInstance, which constructs the fragment.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.page.module.ProfileEditSuccessModuleFragment;
import dagger.internal.Factory;

/**
 * Creates a new {@link ProfileEditSuccessModuleFragment} with the theme on each get().
 */
public final class ProfileEditSuccessModuleFactory implements Factory<ProfileEditSuccessModuleFragment> {
    private final Provider<SnsTheme> themeProvider;

    public ProfileEditSuccessModuleFactory(Provider<SnsTheme> themeProvider) {
        this.themeProvider = themeProvider;
    }

    public static ProfileEditSuccessModuleFactory create(Provider<SnsTheme> themeProvider) {
        return new ProfileEditSuccessModuleFactory(themeProvider);
    }

    /**
     * Lets code holding a theme build the fragment directly, without a provider.
     */
    public static ProfileEditSuccessModuleFragment newInstance(SnsTheme snsTheme) {
        return new ProfileEditSuccessModuleFragment(snsTheme);
    }

    @Override
    public ProfileEditSuccessModuleFragment get() {
        return newInstance(themeProvider.get());
    }
}
