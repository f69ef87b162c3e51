package sns.live.subs.tools;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

/** This class provides an instance of a StreamerSubToolsViewModel. */
public abstract class StreamerSubToolsViewModelProvider implements Factory {
  /**
   * @param fragment the scope fragment
   * @param factory will be used for creation an instance of a ViewModel
   */
  public static StreamerSubToolsViewModel provideViewModel(final Fragment fragment,
      final ViewModelFactory factory) {
    // The tools ViewModel from the module is passed through Preconditions.checkNotNull before the
    // cast and the return.
    return (StreamerSubToolsViewModel) Preconditions.checkNotNull(
        StreamerSubToolsModule.providesViewModel(fragment, factory));
  }
}
