/*
 * Stores a theme in the injectedTheme field of the base edit-input fragment. The write is direct
 * and unchecked, and it is the only member this class sets.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;
import sns.live.subs.settings.common.SubsSettingsEditInputBaseFragment;

/**
 * Writes the injected members into a {@link SubsSettingsEditInputBaseFragment}.
 */
public final class SubsSettingsEditBaseFragmentInjector {

    private SubsSettingsEditBaseFragmentInjector() {
    }

    public static void injectTheme(SubsSettingsEditInputBaseFragment instance, SnsTheme value) {
        instance.injectedTheme = value;
    }
}
