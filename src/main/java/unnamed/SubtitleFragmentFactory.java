/*
 * Builds the profile subtitle edit fragment and passes the theme to its constructor. The theme
 * provider is asked on every get(), so each call returns a new fragment instance rather than a
 * shared one.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.modules.SnsProfiledEditSubtitleFragment;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsProfiledEditSubtitleFragment} with the theme on each get().
 */
public final class SubtitleFragmentFactory implements Factory<SnsProfiledEditSubtitleFragment> {
    private final Provider<SnsTheme> themeProvider;

    public SubtitleFragmentFactory(Provider<SnsTheme> themeProvider) {
        this.themeProvider = themeProvider;
    }

    public static SubtitleFragmentFactory create(Provider<SnsTheme> themeProvider) {
        return new SubtitleFragmentFactory(themeProvider);
    }

    /**
     * Takes a theme that is already resolved, for callers that hold one.
     */
    public static SnsProfiledEditSubtitleFragment newInstance(SnsTheme snsTheme) {
        return new SnsProfiledEditSubtitleFragment(snsTheme);
    }

    @Override
    public SnsProfiledEditSubtitleFragment get() {
        return newInstance(themeProvider.get());
    }
}
