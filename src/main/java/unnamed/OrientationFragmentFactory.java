/*
 * Builds SnsProfileEditOrientationFragment instances for dependency injection. Each get() pulls a
 * theme and a formatter from the two providers and passes them to newInstance, so every call
 * yields a new fragment built with whatever the providers hand out at that moment.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.modules.SnsProfileEditOrientationFragment;
import sns.profile.view.formatter.SnsOrientationFormatter;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsProfileEditOrientationFragment} with the theme and the formatter on each get().
 */
public final class OrientationFragmentFactory implements Factory<SnsProfileEditOrientationFragment> {
    private final Provider<SnsTheme> themeProvider;
    private final Provider<SnsOrientationFormatter> formatterProvider;

    public OrientationFragmentFactory(Provider<SnsTheme> themeProvider, Provider<SnsOrientationFormatter> formatterProvider) {
        this.themeProvider = themeProvider;
        this.formatterProvider = formatterProvider;
    }

    /**
     * Same as the constructor.
     */
    public static OrientationFragmentFactory create(Provider<SnsTheme> themeProvider, Provider<SnsOrientationFormatter> formatterProvider) {
        return new OrientationFragmentFactory(themeProvider, formatterProvider);
    }

    /**
     * Builds the fragment straight from values already in hand, without providers.
     */
    public static SnsProfileEditOrientationFragment newInstance(SnsTheme snsTheme, SnsOrientationFormatter formatter) {
        return new SnsProfileEditOrientationFragment(snsTheme, formatter);
    }

    @Override
    public SnsProfileEditOrientationFragment get() {
        // The theme provider is asked before the formatter provider.
        return newInstance(themeProvider.get(), formatterProvider.get());
    }
}
