/*
 * Assigns a theme to the fragment's injectedTheme field. The value is stored as given, with no
 * null check, and no other member is touched.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import sns.live.subs.tools.StreamerSubToolsBottomSheetFragment;

/**
 * Writes the injected theme into a {@link StreamerSubToolsBottomSheetFragment}.
 */
public final class StreamerSubToolsBottomSheetFragmentInjector {

    private StreamerSubToolsBottomSheetFragmentInjector() {
    }

    public static void injectTheme(StreamerSubToolsBottomSheetFragment instance, SnsTheme value) {
        instance.injectedTheme = value;
    }
}
