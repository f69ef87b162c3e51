package sns.live.subs.settings;

import androidx.fragment.app.Fragment;

import sns.live.subs.settings.emoji.SubsSettingsEditEmojiViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

/** This class provides an instance of an EditEmojiViewModel. */
public abstract class EditEmojiViewModelProvider implements Factory {
  /**
   * @param fragment the scope fragment
   * @param factory will be used for creation an instance of a ViewModel
   */
  public static SubsSettingsEditEmojiViewModel provideEmojiViewModel(
      final Fragment fragment,final ViewModelFactory factory) {
    // The module's result is passed through Preconditions.checkNotNull before the cast, so
    // callers get the emoji ViewModel only after that check.
    return (SubsSettingsEditEmojiViewModel) Preconditions.checkNotNull(
        StreamerSubSettingsModule.providesEmojiViewModel(fragment, factory));
  }
}
