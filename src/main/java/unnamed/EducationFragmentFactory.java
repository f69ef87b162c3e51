/*
 * Connects a theme and an education formatter to the profile-edit education fragment for
 * dependency injection. The two providers are stored, and get() asks each for a value and passes
 * both to newInstance.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.modules.SnsProfileEditEducationFragment;
import sns.profile.view.formatter.SnsEducationFormatter;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsProfileEditEducationFragment} with the theme and the formatter on each get().
 */
public final class EducationFragmentFactory implements Factory<SnsProfileEditEducationFragment> {
    private final Provider<SnsTheme> themeProvider;
    private final Provider<SnsEducationFormatter> formatterProvider;

    public EducationFragmentFactory(Provider<SnsTheme> themeProvider, Provider<SnsEducationFormatter> formatterProvider) {
        this.themeProvider = themeProvider;
        this.formatterProvider = formatterProvider;
    }

    public static EducationFragmentFactory create(Provider<SnsTheme> themeProvider, Provider<SnsEducationFormatter> formatterProvider) {
        return new EducationFragmentFactory(themeProvider, formatterProvider);
    }

    /**
     * Builds the fragment straight from values, for callers that already hold them and have no
     * providers.
     */
    public static SnsProfileEditEducationFragment newInstance(SnsTheme snsTheme, SnsEducationFormatter formatter) {
        return new SnsProfileEditEducationFragment(snsTheme, formatter);
    }

    @Override
    public SnsProfileEditEducationFragment get() {
        // Both providers are asked on every call, theme first and then formatter. Whatever scoping
        // they have decides whether fragments share those values.
        return newInstance(themeProvider.get(), formatterProvider.get());
    }
}
