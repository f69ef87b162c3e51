/*
 * The payday dialog gets only its theme injected, written straight into its injectedTheme field.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;
import sns.live.subs.payday.StreamerSubPaydayDialogFragment;

/**
 * Writes the injected members into a {@link StreamerSubPaydayDialogFragment}.
 */
public final class StreamerSubPaydayDialogFragmentInjector {

    private StreamerSubPaydayDialogFragmentInjector() {
    }

    public static void injectTheme(StreamerSubPaydayDialogFragment instance, SnsTheme value) {
        instance.injectedTheme = value;
    }
}
