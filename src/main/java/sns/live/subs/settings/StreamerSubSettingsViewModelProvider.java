package sns.live.subs.settings;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

/** This class provides an instance of a StreamerSubSettingsViewModel. */
public abstract class StreamerSubSettingsViewModelProvider implements Factory {
  /**
   * @param fragment the scope fragment
   * @param factory will be used for creation an instance of a ViewModel
   */
  public static StreamerSubSettingsViewModel provideViewModel(final Fragment fragment,
      final ViewModelFactory factory) {
    // The settings ViewModel from the module is passed through Preconditions.checkNotNull before
    // the cast and the return.
    return (StreamerSubSettingsViewModel) Preconditions.checkNotNull(
        StreamerSubSettingsModule.providesViewModel(fragment, factory));
  }
}
