package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import sns.bingo.SnsBingoMainModule;
import dagger.internal.Preconditions;

/**
 * The bingo theme of the main bingo fragment.
 */
public final class SnsBingoFragmentTheme {

    private SnsBingoFragmentTheme() {
    }

    public static SnsTheme create() {
        return Preconditions.checkNotNullFromProvides(SnsBingoMainModule.providesTheme());
    }
}
