/*
 * Sets the cancel dialog's theme and view model fields one at a time. The two methods are
 * independent, need no order and store their value without a null check.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;
import sns.live.subs.cancel.StreamerSubCancelDialogFragment;
import sns.live.subs.cancel.StreamerSubCancelViewModel;

/**
 * Writes the injected members into a {@link StreamerSubCancelDialogFragment}.
 */
public final class StreamerSubCancelDialogFragmentInjector {

    private StreamerSubCancelDialogFragmentInjector() {
    }

    public static void injectTheme(StreamerSubCancelDialogFragment instance, SnsTheme value) {
        instance.injectedTheme = value;
    }

    public static void injectViewModel(StreamerSubCancelDialogFragment instance, StreamerSubCancelViewModel value) {
        instance.viewModel = value;
    }
}
