/*
 * Supplies SnsProfileInterestedInFragment instances built through their constructor rather than
 * field injection: get() resolves the theme and interested-in formatter providers at call time and
 * passes both to the fragment.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.modules.SnsProfileInterestedInFragment;
import sns.profile.view.formatter.SnsInterestedInFormatter;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsProfileInterestedInFragment} with the theme and the formatter on each get().
 */
public final class InterestedInFragmentFactory implements Factory<SnsProfileInterestedInFragment> {
    private final Provider<SnsTheme> themeProvider;
    private final Provider<SnsInterestedInFormatter> formatterProvider;

    public InterestedInFragmentFactory(Provider<SnsTheme> themeProvider, Provider<SnsInterestedInFormatter> formatterProvider) {
        this.themeProvider = themeProvider;
        this.formatterProvider = formatterProvider;
    }

    public static InterestedInFragmentFactory create(Provider<SnsTheme> themeProvider, Provider<SnsInterestedInFormatter> formatterProvider) {
        return new InterestedInFragmentFactory(themeProvider, formatterProvider);
    }

    /**
     * Theme first, formatter second, matching the fragment constructor; usable without providers
     * when both values are already at hand.
     */
    public static SnsProfileInterestedInFragment newInstance(SnsTheme snsTheme, SnsInterestedInFormatter formatter) {
        return new SnsProfileInterestedInFragment(snsTheme, formatter);
    }

    @Override
    public SnsProfileInterestedInFragment get() {
        // Every call constructs a distinct fragment object.
        return newInstance(themeProvider.get(), formatterProvider.get());
    }
}
