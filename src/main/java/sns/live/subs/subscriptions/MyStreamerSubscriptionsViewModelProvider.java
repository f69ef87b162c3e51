package sns.live.subs.subscriptions;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

/** This class provides an instance of a MyStreamerSubscriptionsViewModel. */
public abstract class MyStreamerSubscriptionsViewModelProvider implements Factory {
  /**
   * @param fragment the scope fragment
   * @param factory will be used for creation an instance of a ViewModel
   */
  public static MyStreamerSubscriptionsViewModel provideViewModel(final Fragment fragment,
      final ViewModelFactory factory) {
    // The subscriptions ViewModel from the module is passed through Preconditions.checkNotNull
    // before the cast and the return.
    return (MyStreamerSubscriptionsViewModel) Preconditions.checkNotNull(
        MyStreamerSubscriptionsModule.providesViewModel(fragment, factory));
  }
}
