/*
 * Wraps the gender selection fragment's constructor for dependency injection: create builds the
 * factory around a theme provider, and get() resolves the theme at call time before newInstance
 * constructs the fragment with it.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.page.module.gender.GenderSelectionFragment;
import dagger.internal.Factory;

/**
 * Creates a new {@link GenderSelectionFragment} with the theme on each get().
 */
public final class GenderSelectionFactory implements Factory<GenderSelectionFragment> {
    private final Provider<SnsTheme> themeProvider;

    public GenderSelectionFactory(Provider<SnsTheme> themeProvider) {
        this.themeProvider = themeProvider;
    }

    public static GenderSelectionFactory create(Provider<SnsTheme> themeProvider) {
        return new GenderSelectionFactory(themeProvider);
    }

    /**
     * Static, so a caller that already holds a theme can build the fragment without a provider.
     */
    public static GenderSelectionFragment newInstance(SnsTheme snsTheme) {
        return new GenderSelectionFragment(snsTheme);
    }

    @Override
    public GenderSelectionFragment get() {
        return newInstance(themeProvider.get());
    }
}
