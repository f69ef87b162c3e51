package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.modules.SnsProfileEditNameFragment;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsProfileEditNameFragment} with the theme on each get().
 */
public final class NameFragmentFactory implements Factory<SnsProfileEditNameFragment> {
    private final Provider<SnsTheme> themeProvider;

    public NameFragmentFactory(Provider<SnsTheme> themeProvider) {
        this.themeProvider = themeProvider;
    }

    public static NameFragmentFactory create(Provider<SnsTheme> themeProvider) {
        return new NameFragmentFactory(themeProvider);
    }

    public static SnsProfileEditNameFragment newInstance(SnsTheme snsTheme) {
        return new SnsProfileEditNameFragment(snsTheme);
    }

    @Override
    public SnsProfileEditNameFragment get() {
        // Creates a new fragment on every call, each built with the theme the provider gives at
        // that moment.
        return newInstance(themeProvider.get());
    }
}
