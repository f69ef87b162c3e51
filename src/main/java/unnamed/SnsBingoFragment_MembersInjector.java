/*
 * Sets the bingo fragment's three injected fields, each with its own static method. The methods
 * are independent, need no order and store whatever value they get, null included.
 */
package unnamed;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.theme.SnsTheme;

import sns.bingo.SnsBingoFragment;
import sns.bingo.SnsBingoViewModel;

/**
 * Writes the injected image loader, theme and view model into a {@link SnsBingoFragment}.
 */
public final class SnsBingoFragment_MembersInjector {

    private SnsBingoFragment_MembersInjector() {
    }

    public static void injectImageLoader(SnsBingoFragment instance, SnsImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectTheme(SnsBingoFragment instance, SnsTheme theme) {
        // The theme is written to the field injectedTheme, not to a field named theme.
        instance.injectedTheme = theme;
    }

    public static void injectViewModel(SnsBingoFragment instance, SnsBingoViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
