package sns.live.subs.settings;

import androidx.fragment.app.Fragment;

import sns.live.subs.settings.note.SubsSettingsEditNoteViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

/** This class provides an instance of an EditNoteViewModel. */
public abstract class EditNoteViewModelProvider implements Factory {
  /**
   * @param fragment the scope fragment
   * @param factory will be used for creation an instance of a ViewModel
   */
  public static SubsSettingsEditNoteViewModel provideNoteViewModel(final Fragment fragment,
      final ViewModelFactory factory) {
    // The module's note ViewModel is passed through Preconditions.checkNotNull before the cast,
    // so callers get it only after that check.
    return (SubsSettingsEditNoteViewModel) Preconditions.checkNotNull(
        StreamerSubSettingsModule.providesNoteViewModel(fragment, factory));
  }
}
