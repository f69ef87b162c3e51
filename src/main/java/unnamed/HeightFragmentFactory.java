/*
 * Dagger factory for the profile height editing fragment: get() fetches a theme and a height
 * formatter from the providers and hands them to newInstance, which passes them to the fragment's
 * constructor.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.modules.SnsProfileEditHeightFragment;
import sns.profile.view.formatter.SnsHeightFormatter;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsProfileEditHeightFragment} with the theme and the formatter on each get().
 */
public final class HeightFragmentFactory implements Factory<SnsProfileEditHeightFragment> {
    /**
     * Both providers are asked once per get(), the theme first and then the formatter.
     */
    private final Provider<SnsTheme> themeProvider;
    private final Provider<SnsHeightFormatter> formatterProvider;

    public HeightFragmentFactory(Provider<SnsTheme> themeProvider, Provider<SnsHeightFormatter> formatterProvider) {
        this.themeProvider = themeProvider;
        this.formatterProvider = formatterProvider;
    }

    /**
     * Only stores the providers; no fragment is built until get().
     */
    public static HeightFragmentFactory create(Provider<SnsTheme> themeProvider, Provider<SnsHeightFormatter> formatterProvider) {
        return new HeightFragmentFactory(themeProvider, formatterProvider);
    }

    public static SnsProfileEditHeightFragment newInstance(SnsTheme snsTheme, SnsHeightFormatter formatter) {
        return new SnsProfileEditHeightFragment(snsTheme, formatter);
    }

    @Override
    public SnsProfileEditHeightFragment get() {
        return newInstance(themeProvider.get(), formatterProvider.get());
    }
}
