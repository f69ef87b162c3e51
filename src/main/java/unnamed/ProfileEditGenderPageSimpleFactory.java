/*
 * Supplies the simple gender edit page fragment through Dagger. The stored theme provider is asked
 * on every get(), and its theme goes to newInstance, which constructs the fragment.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.page.module.gender.ProfileEditGenderPageSimpleFragment;
import dagger.internal.Factory;

/**
 * Creates a new {@link ProfileEditGenderPageSimpleFragment} with the theme on each get().
 */
public final class ProfileEditGenderPageSimpleFactory implements Factory<ProfileEditGenderPageSimpleFragment> {
    private final Provider<SnsTheme> themeProvider;

    public ProfileEditGenderPageSimpleFactory(Provider<SnsTheme> themeProvider) {
        this.themeProvider = themeProvider;
    }

    public static ProfileEditGenderPageSimpleFactory create(Provider<SnsTheme> themeProvider) {
        return new ProfileEditGenderPageSimpleFactory(themeProvider);
    }

    /**
     * Callers that already hold a theme can build the page here directly, skipping the provider.
     */
    public static ProfileEditGenderPageSimpleFragment newInstance(SnsTheme snsTheme) {
        return new ProfileEditGenderPageSimpleFragment(snsTheme);
    }

    @Override
    public ProfileEditGenderPageSimpleFragment get() {
        return newInstance(themeProvider.get());
    }
}
