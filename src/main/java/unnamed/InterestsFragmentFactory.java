/*
 * Supplies SnsProfileEditInterestsFragment instances through their constructor: the theme and
 * interest formatter providers are held unresolved until get(), then both values are passed in
 * that order.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.modules.SnsProfileEditInterestsFragment;
import sns.profile.view.formatter.SnsInterestFormatter;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsProfileEditInterestsFragment} with the theme and the formatter on each get().
 */
public final class InterestsFragmentFactory implements Factory<SnsProfileEditInterestsFragment> {
    private final Provider<SnsTheme> themeProvider;
    private final Provider<SnsInterestFormatter> formatterProvider;

    public InterestsFragmentFactory(Provider<SnsTheme> themeProvider, Provider<SnsInterestFormatter> formatterProvider) {
        this.themeProvider = themeProvider;
        this.formatterProvider = formatterProvider;
    }

    /**
     * Static entry point equivalent to the constructor, keeping the providers as given.
     */
    public static InterestsFragmentFactory create(Provider<SnsTheme> themeProvider, Provider<SnsInterestFormatter> formatterProvider) {
        return new InterestsFragmentFactory(themeProvider, formatterProvider);
    }

    public static SnsProfileEditInterestsFragment newInstance(SnsTheme snsTheme, SnsInterestFormatter formatter) {
        return new SnsProfileEditInterestsFragment(snsTheme, formatter);
    }

    @Override
    public SnsProfileEditInterestsFragment get() {
        // Resolves both providers on every call and returns a new fragment each time, holding
        // whatever the providers yield at that moment.
        return newInstance(themeProvider.get(), formatterProvider.get());
    }
}
