/*
 * A Dagger factory for the about fragment: create wraps a theme provider, and newInstance builds
 * the fragment from a theme the caller already holds, so get() is that same construction fed from
 * the provider.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.modules.SnsProfileEditAboutFragment;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsProfileEditAboutFragment} with the theme on each get().
 */
public final class AboutFragmentFactory implements Factory<SnsProfileEditAboutFragment> {
    private final Provider<SnsTheme> themeProvider;

    public AboutFragmentFactory(Provider<SnsTheme> themeProvider) {
        this.themeProvider = themeProvider;
    }

    public static AboutFragmentFactory create(Provider<SnsTheme> themeProvider) {
        return new AboutFragmentFactory(themeProvider);
    }

    public static SnsProfileEditAboutFragment newInstance(SnsTheme snsTheme) {
        return new SnsProfileEditAboutFragment(snsTheme);
    }

    @Override
    public SnsProfileEditAboutFragment get() {
        // The provider is read on every call and nothing is cached, so each fragment gets whatever
        // theme the provider supplies at that moment.
        return newInstance(themeProvider.get());
    }
}
