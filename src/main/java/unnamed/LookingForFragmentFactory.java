/*
 * A Dagger factory for the looking-for edit fragment. create only stores the theme and formatter
 * providers. Each get() reads both, theme first, and passes them to newInstance, so every call
 * builds a separate fragment.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.modules.SnsProfileEditLookingForFragment;
import sns.profile.view.formatter.SnsLookingForFormatter;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsProfileEditLookingForFragment} with the theme and the formatter on each get().
 */
public final class LookingForFragmentFactory implements Factory<SnsProfileEditLookingForFragment> {
    private final Provider<SnsTheme> themeProvider;
    /**
     * Read again on every get(), just like the theme provider, rather than once when the factory
     * is built.
     */
    private final Provider<SnsLookingForFormatter> formatterProvider;

    public LookingForFragmentFactory(Provider<SnsTheme> themeProvider, Provider<SnsLookingForFormatter> formatterProvider) {
        this.themeProvider = themeProvider;
        this.formatterProvider = formatterProvider;
    }

    public static LookingForFragmentFactory create(Provider<SnsTheme> themeProvider, Provider<SnsLookingForFormatter> formatterProvider) {
        return new LookingForFragmentFactory(themeProvider, formatterProvider);
    }

    /**
     * The theme comes before the formatter, matching the fragment constructor. Callers who already
     * hold both values can skip the providers.
     */
    public static SnsProfileEditLookingForFragment newInstance(SnsTheme snsTheme, SnsLookingForFormatter formatter) {
        return new SnsProfileEditLookingForFragment(snsTheme, formatter);
    }

    @Override
    public SnsProfileEditLookingForFragment get() {
        return newInstance(themeProvider.get(), formatterProvider.get());
    }
}
