/*
 * Connects a theme and an ethnicity formatter to the profile-edit ethnicity fragment for
 * dependency injection. Both providers are kept, and each get() asks them for fresh values and
 * passes them to newInstance.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.modules.SnsProfileEditEthnicityFragment;
import sns.profile.view.formatter.SnsEthnicityFormatter;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsProfileEditEthnicityFragment} with the theme and the formatter on each get().
 */
public final class EthnicityFragmentFactory implements Factory<SnsProfileEditEthnicityFragment> {
    private final Provider<SnsTheme> themeProvider;
    private final Provider<SnsEthnicityFormatter> formatterProvider;

    /**
     * The providers are only stored here and are not asked for anything until get() is called.
     */
    public EthnicityFragmentFactory(Provider<SnsTheme> themeProvider, Provider<SnsEthnicityFormatter> formatterProvider) {
        this.themeProvider = themeProvider;
        this.formatterProvider = formatterProvider;
    }

    public static EthnicityFragmentFactory create(Provider<SnsTheme> themeProvider, Provider<SnsEthnicityFormatter> formatterProvider) {
        return new EthnicityFragmentFactory(themeProvider, formatterProvider);
    }

    /**
     * Lets a caller that already holds a theme and a formatter build the fragment without any
     * providers.
     */
    public static SnsProfileEditEthnicityFragment newInstance(SnsTheme snsTheme, SnsEthnicityFormatter formatter) {
        return new SnsProfileEditEthnicityFragment(snsTheme, formatter);
    }

    @Override
    public SnsProfileEditEthnicityFragment get() {
        // Asks the theme provider first and the formatter provider second on every call. Their
        // scoping decides whether two fragments receive the same instances.
        return newInstance(themeProvider.get(), formatterProvider.get());
    }
}
