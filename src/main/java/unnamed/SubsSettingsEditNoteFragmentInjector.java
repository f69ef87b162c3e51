/*
 * Stores a view model in the viewModel field of the note edit fragment. The value is written as
 * given, and no other field is touched.
 */
package unnamed;

import sns.live.subs.settings.note.SubsSettingsEditNoteFragment;
import sns.live.subs.settings.note.SubsSettingsEditNoteViewModel;

/**
 * Writes the injected members into a {@link SubsSettingsEditNoteFragment}.
 */
public final class SubsSettingsEditNoteFragmentInjector {

    private SubsSettingsEditNoteFragmentInjector() {
    }

    public static void injectViewModel(SubsSettingsEditNoteFragment instance, SubsSettingsEditNoteViewModel value) {
        instance.viewModel = value;
    }
}
