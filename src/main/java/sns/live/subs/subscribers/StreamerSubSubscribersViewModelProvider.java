package sns.live.subs.subscribers;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

/** This class provides an instance of a StreamerSubSubscribersViewModel. */
public abstract class StreamerSubSubscribersViewModelProvider implements Factory {
  /**
   * @param fragment the scope fragment
   * @param factory will be used for creation an instance of a ViewModel
   */
  public static StreamerSubSubscribersViewModel provideViewModel(final Fragment fragment,
      final ViewModelFactory factory) {
    // The subscribers ViewModel from the module is passed through Preconditions.checkNotNull
    // before the cast and the return.
    return (StreamerSubSubscribersViewModel) Preconditions.checkNotNull(
        StreamerSubSubscribersModule.providesViewModel(fragment, factory));
  }
}
