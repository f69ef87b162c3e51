/*
 * Supplies the "other" gender edit page fragment through Dagger. Each get() takes the theme from
 * the stored provider and passes it to newInstance, which builds the fragment with that theme.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.page.module.gender.ProfileEditGenderPageOtherFragment;
import dagger.internal.Factory;

/**
 * Creates a new {@link ProfileEditGenderPageOtherFragment} with the theme on each get().
 */
public final class ProfileEditGenderPageOtherFactory implements Factory<ProfileEditGenderPageOtherFragment> {
    private final Provider<SnsTheme> themeProvider;

    public ProfileEditGenderPageOtherFactory(Provider<SnsTheme> themeProvider) {
        this.themeProvider = themeProvider;
    }

    public static ProfileEditGenderPageOtherFactory create(Provider<SnsTheme> themeProvider) {
        return new ProfileEditGenderPageOtherFactory(themeProvider);
    }

    /**
     * Lets code that already holds a theme build this page without a provider.
     */
    public static ProfileEditGenderPageOtherFragment newInstance(SnsTheme snsTheme) {
        return new ProfileEditGenderPageOtherFragment(snsTheme);
    }

    @Override
    public ProfileEditGenderPageOtherFragment get() {
        return newInstance(themeProvider.get());
    }
}
