/*
 * Sets the payday fragment's theme, stored in injectedTheme, and its view model, each with its own
 * static method. The calls are independent and store each value as given.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;
import sns.live.subs.payday.StreamerSubPaydayFragment;
import sns.live.subs.payday.StreamerSubPaydayViewModel;

/**
 * Writes the injected members into a {@link StreamerSubPaydayFragment}.
 */
public final class StreamerSubPaydayFragmentInjector {

    private StreamerSubPaydayFragmentInjector() {
    }

    public static void injectTheme(StreamerSubPaydayFragment instance, SnsTheme value) {
        instance.injectedTheme = value;
    }

    public static void injectViewModel(StreamerSubPaydayFragment instance, StreamerSubPaydayViewModel value) {
        instance.viewModel = value;
    }
}
