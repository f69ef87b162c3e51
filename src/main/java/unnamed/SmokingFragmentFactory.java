/*
 * Dagger factory that builds a new SnsProfileEditSmokingFragment from a theme and a smoker
 * formatter, each taken from its own Provider.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.modules.SnsProfileEditSmokingFragment;
import sns.profile.view.formatter.SnsSmokerFormatter;
import dagger.internal.Factory;

public final class SmokingFragmentFactory implements Factory {
    private final Provider<SnsSmokerFormatter> formatterProvider;
    private final Provider<SnsTheme> themeProvider;

    /**
     * Takes the theme provider first and the formatter provider second, and stores them for get.
     */
    public SmokingFragmentFactory(Provider<SnsTheme> provider, Provider<SnsSmokerFormatter> provider2) {
        this.themeProvider = provider;
        this.formatterProvider = provider2;
    }

    public static SmokingFragmentFactory create(Provider<SnsTheme> provider, Provider<SnsSmokerFormatter> provider2) {
        return new SmokingFragmentFactory(provider, provider2);
    }

    /**
     * Static path for callers that already hold both dependencies; get delegates here.
     */
    public static SnsProfileEditSmokingFragment newInstance(SnsTheme snsTheme, SnsSmokerFormatter snsSmokerFormatter) {
        return new SnsProfileEditSmokingFragment(snsTheme, snsSmokerFormatter);
    }

    @Override // javax.inject.Provider
    public SnsProfileEditSmokingFragment get() {
        // Nothing is cached, so each call returns a fresh fragment.
        return newInstance(this.themeProvider.get(), this.formatterProvider.get());
    }
}
