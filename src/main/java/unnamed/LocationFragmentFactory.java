/*
 * A Dagger factory for the location edit fragment. create only stores the theme provider. Each
 * get() asks that provider for a theme and hands it to newInstance, so every call builds a
 * separate fragment.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.modules.SnsProfileEditLocationFragment;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsProfileEditLocationFragment} with the theme on each get().
 */
public final class LocationFragmentFactory implements Factory<SnsProfileEditLocationFragment> {
    private final Provider<SnsTheme> themeProvider;

    public LocationFragmentFactory(Provider<SnsTheme> themeProvider) {
        this.themeProvider = themeProvider;
    }

    public static LocationFragmentFactory create(Provider<SnsTheme> themeProvider) {
        return new LocationFragmentFactory(themeProvider);
    }

    /**
     * Builds the fragment straight from a theme the caller already holds, without going through
     * any provider.
     */
    public static SnsProfileEditLocationFragment newInstance(SnsTheme snsTheme) {
        return new SnsProfileEditLocationFragment(snsTheme);
    }

    @Override
    public SnsProfileEditLocationFragment get() {
        return newInstance(themeProvider.get());
    }
}
