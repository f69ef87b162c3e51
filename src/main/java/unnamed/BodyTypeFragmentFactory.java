/*
 * Dagger factory that builds a new SnsProfileEditBodyTypeFragment from a theme and a body-type
 * formatter, each taken from its own Provider.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.modules.SnsProfileEditBodyTypeFragment;
import sns.profile.view.formatter.SnsBodyTypeFormatter;
import dagger.internal.Factory;

public final class BodyTypeFragmentFactory implements Factory {
    private final Provider<SnsBodyTypeFormatter> formatterProvider;
    private final Provider<SnsTheme> themeProvider;

    /**
     * Takes the theme provider first and the formatter provider second, and stores them for get.
     */
    public BodyTypeFragmentFactory(Provider<SnsTheme> provider, Provider<SnsBodyTypeFormatter> provider2) {
        this.themeProvider = provider;
        this.formatterProvider = provider2;
    }

    public static BodyTypeFragmentFactory create(Provider<SnsTheme> provider, Provider<SnsBodyTypeFormatter> provider2) {
        return new BodyTypeFragmentFactory(provider, provider2);
    }

    /**
     * Static path for callers that already hold both dependencies; get delegates here.
     */
    public static SnsProfileEditBodyTypeFragment newInstance(SnsTheme snsTheme, SnsBodyTypeFormatter snsBodyTypeFormatter) {
        return new SnsProfileEditBodyTypeFragment(snsTheme, snsBodyTypeFormatter);
    }

    @Override // javax.inject.Provider
    public SnsProfileEditBodyTypeFragment get() {
        // Nothing is cached, so each call returns a fresh fragment.
        return newInstance(this.themeProvider.get(), this.formatterProvider.get());
    }
}
