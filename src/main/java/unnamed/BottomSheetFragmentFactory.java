/*
 * Dagger-style factory: providers go in through the constructor or the static create, and get()
 * reads a value from each provider at call time, then passes both to newInstance, which calls the
 * fragment's constructor directly.
 */
package unnamed;

import androidx.fragment.app.FragmentFactory;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.SnsProfileEditBottomSheetFragment;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsProfileEditBottomSheetFragment} with the theme and the fragment factory
 * on each get().
 */
public final class BottomSheetFragmentFactory implements Factory<SnsProfileEditBottomSheetFragment> {
    private final Provider<SnsTheme> themeProvider;
    private final Provider<FragmentFactory> fragmentFactoryProvider;

    /**
     * The providers are only stored here; values are taken from them in get().
     */
    public BottomSheetFragmentFactory(Provider<SnsTheme> themeProvider, Provider<FragmentFactory> fragmentFactoryProvider) {
        this.themeProvider = themeProvider;
        this.fragmentFactoryProvider = fragmentFactoryProvider;
    }

    public static BottomSheetFragmentFactory create(Provider<SnsTheme> themeProvider, Provider<FragmentFactory> fragmentFactoryProvider) {
        return new BottomSheetFragmentFactory(themeProvider, fragmentFactoryProvider);
    }

    public static SnsProfileEditBottomSheetFragment newInstance(SnsTheme snsTheme, FragmentFactory fragmentFactory) {
        return new SnsProfileEditBottomSheetFragment(snsTheme, fragmentFactory);
    }

    @Override
    public SnsProfileEditBottomSheetFragment get() {
        // The theme is read before the fragment factory on every call, so repeated calls see
        // whatever each provider returns at that moment.
        return newInstance(themeProvider.get(), fragmentFactoryProvider.get());
    }
}
