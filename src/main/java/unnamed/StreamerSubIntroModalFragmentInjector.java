/*
 * Writes the intro modal's theme, view model and logger into its fields through three separate
 * static methods. They need no order and accept any value, null included.
 */
package unnamed;

import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.theme.SnsTheme;
import sns.live.subs.intro.StreamerSubIntroModalFragment;
import sns.live.subs.intro.StreamerSubIntroViewModel;

/**
 * Writes the injected members into a {@link StreamerSubIntroModalFragment}.
 */
public final class StreamerSubIntroModalFragmentInjector {

    private StreamerSubIntroModalFragmentInjector() {
    }

    public static void injectTheme(StreamerSubIntroModalFragment instance, SnsTheme value) {
        // The theme lands in the field named injectedTheme.
        instance.injectedTheme = value;
    }

    public static void injectViewModel(StreamerSubIntroModalFragment instance, StreamerSubIntroViewModel value) {
        instance.viewModel = value;
    }

    public static void injectLogger(StreamerSubIntroModalFragment instance, SnsLogger value) {
        instance.logger = value;
    }
}
