/*
 * Dagger factory for SnsProfileEditReligionFragment: get() reads the theme and the religion
 * formatter from their providers and passes them to the fragment's constructor, so each call makes
 * a new fragment instance.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.modules.SnsProfileEditReligionFragment;
import sns.profile.view.formatter.SnsReligionFormatter;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsProfileEditReligionFragment} with the theme and the formatter on each get().
 */
public final class ReligionFragmentFactory implements Factory<SnsProfileEditReligionFragment> {
    /**
     * Resolved on every get() and never at construction, so a provider is touched only when a
     * fragment is needed.
     */
    private final Provider<SnsTheme> themeProvider;
    private final Provider<SnsReligionFormatter> formatterProvider;

    public ReligionFragmentFactory(Provider<SnsTheme> themeProvider, Provider<SnsReligionFormatter> formatterProvider) {
        this.themeProvider = themeProvider;
        this.formatterProvider = formatterProvider;
    }

    public static ReligionFragmentFactory create(Provider<SnsTheme> themeProvider, Provider<SnsReligionFormatter> formatterProvider) {
        return new ReligionFragmentFactory(themeProvider, formatterProvider);
    }

    /**
     * Static path for callers that already have both dependencies; neither is checked for null.
     */
    public static SnsProfileEditReligionFragment newInstance(SnsTheme snsTheme, SnsReligionFormatter formatter) {
        return new SnsProfileEditReligionFragment(snsTheme, formatter);
    }

    @Override
    public SnsProfileEditReligionFragment get() {
        return newInstance(themeProvider.get(), formatterProvider.get());
    }
}
