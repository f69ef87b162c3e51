/*
 * Assigns a theme and a view model to fields of the settings fragment. Each setter writes one
 * field directly and checks nothing, so a null value is stored as given.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;
import sns.live.subs.settings.StreamerSubSettingsFragment;
import sns.live.subs.settings.StreamerSubSettingsViewModel;

/**
 * Writes the injected members into a {@link StreamerSubSettingsFragment}.
 */
public final class StreamerSubSettingsFragmentInjector {

    private StreamerSubSettingsFragmentInjector() {
    }

    public static void injectTheme(StreamerSubSettingsFragment instance, SnsTheme value) {
        instance.injectedTheme = value;
    }

    public static void injectViewModel(StreamerSubSettingsFragment instance, StreamerSubSettingsViewModel value) {
        instance.viewModel = value;
    }
}
