/*
 * Dagger factory for the has-children profile editing fragment: get() pulls the theme and the
 * formatter from their providers at call time and passes them to newInstance, which calls the
 * fragment's constructor, so each call yields a separate fragment.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.modules.SnsProfileHasChildrenFragment;
import sns.profile.view.formatter.SnsHasChildrenFormatter;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsProfileHasChildrenFragment} with the theme and the formatter on each get().
 */
public final class HasChildrenFragmentFactory implements Factory<SnsProfileHasChildrenFragment> {
    /**
     * Read on every get(), not at construction, so the theme is whatever the provider returns at
     * the moment the fragment is made.
     */
    private final Provider<SnsTheme> themeProvider;
    private final Provider<SnsHasChildrenFormatter> formatterProvider;

    public HasChildrenFragmentFactory(Provider<SnsTheme> themeProvider, Provider<SnsHasChildrenFormatter> formatterProvider) {
        this.themeProvider = themeProvider;
        this.formatterProvider = formatterProvider;
    }

    public static HasChildrenFragmentFactory create(Provider<SnsTheme> themeProvider, Provider<SnsHasChildrenFormatter> formatterProvider) {
        return new HasChildrenFragmentFactory(themeProvider, formatterProvider);
    }

    /**
     * Builds the fragment from values already in hand, bypassing the providers; create() only
     * wraps the providers and builds nothing.
     */
    public static SnsProfileHasChildrenFragment newInstance(SnsTheme snsTheme, SnsHasChildrenFormatter formatter) {
        return new SnsProfileHasChildrenFragment(snsTheme, formatter);
    }

    @Override
    public SnsProfileHasChildrenFragment get() {
        return newInstance(themeProvider.get(), formatterProvider.get());
    }
}
