/*
 * Stores a view model in the viewModel field of the emoji edit fragment. The value is written as
 * given, null included, and nothing else is set.
 */
package unnamed;

import sns.live.subs.settings.emoji.SubsSettingsEditEmojiFragment;
import sns.live.subs.settings.emoji.SubsSettingsEditEmojiViewModel;

/**
 * Writes the injected members into a {@link SubsSettingsEditEmojiFragment}.
 */
public final class SubsSettingsEditEmojiFragmentInjector {

    private SubsSettingsEditEmojiFragmentInjector() {
    }

    public static void injectViewModel(SubsSettingsEditEmojiFragment instance, SubsSettingsEditEmojiViewModel value) {
        instance.viewModel = value;
    }
}
