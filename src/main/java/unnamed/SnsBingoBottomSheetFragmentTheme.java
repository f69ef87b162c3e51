package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import sns.bingo.SnsBingoMainModule;
import dagger.internal.Preconditions;

/**
 * The theme of the bottom sheet that hosts the bingo screen: the same bingo theme as the screen.
 */
public final class SnsBingoBottomSheetFragmentTheme {

    private SnsBingoBottomSheetFragmentTheme() {
    }

    public static SnsTheme create() {
        return Preconditions.checkNotNullFromProvides(SnsBingoMainModule.providesTheme());
    }
}
