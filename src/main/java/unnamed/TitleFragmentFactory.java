/*
 * Dagger factory for the title-editing fragment. get() asks the held theme provider for a theme
 * and passes it to newInstance, which calls the constructor. Callers that already hold a theme can
 * call newInstance without a provider.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.modules.SnsProfiledEditTitleFragment;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsProfiledEditTitleFragment} with the theme on each get().
 */
public final class TitleFragmentFactory implements Factory<SnsProfiledEditTitleFragment> {
    private final Provider<SnsTheme> themeProvider;

    public TitleFragmentFactory(Provider<SnsTheme> themeProvider) {
        this.themeProvider = themeProvider;
    }

    public static TitleFragmentFactory create(Provider<SnsTheme> themeProvider) {
        return new TitleFragmentFactory(themeProvider);
    }

    public static SnsProfiledEditTitleFragment newInstance(SnsTheme snsTheme) {
        return new SnsProfiledEditTitleFragment(snsTheme);
    }

    @Override
    public SnsProfiledEditTitleFragment get() {
        // The provider is asked again on each call, and nothing is cached.
        return newInstance(themeProvider.get());
    }
}
