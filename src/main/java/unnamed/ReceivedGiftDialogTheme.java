/*
 * Supplies the dialog's theme from ReceivedGiftDialogModule and fails fast with
 * NullPointerException when the module gives null.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import sns.bingo.receivedgift.ReceivedGiftDialogModule;
import dagger.internal.Preconditions;

/**
 * The theme of the received-gift bottom sheet.
 */
public final class ReceivedGiftDialogTheme {

    private ReceivedGiftDialogTheme() {
    }

    /**
     * Nothing is cached here, so each call asks the module again.
     */
    public static SnsTheme create() {
        return Preconditions.checkNotNullFromProvides(ReceivedGiftDialogModule.providesTheme());
    }
}
