/*
 * Dagger member-injection helpers that assign an image loader and a theme straight to fields of an
 * SnsBingoBottomSheetFragment; the theme lands in the field injectedTheme. The class is abstract
 * and offers only these two static setters.
 */
package unnamed;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.theme.SnsTheme;

import sns.bingo.SnsBingoBottomSheetFragment;
import dagger.MembersInjector;

public abstract class SnsBingoBottomSheetFragment_MembersInjector implements MembersInjector {
    public static void injectImageLoader(SnsBingoBottomSheetFragment snsBingoBottomSheetFragment, SnsImageLoader imageLoader) {
        snsBingoBottomSheetFragment.imageLoader = imageLoader;
    }

    public static void injectTheme(SnsBingoBottomSheetFragment snsBingoBottomSheetFragment, SnsTheme theme) {
        snsBingoBottomSheetFragment.injectedTheme = theme;
    }
}
