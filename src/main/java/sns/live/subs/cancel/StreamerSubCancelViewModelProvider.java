package sns.live.subs.cancel;

import androidx.fragment.app.Fragment;

import unnamed.NonNullChecker;
import unnamed.Factory;
import unnamed.ViewModelFactory;

/**
 * Abstract with only a static method; the module builds the view model from fragment and
 * viewModelFactory.
 */
public abstract class StreamerSubCancelViewModelProvider implements Factory {
    public static StreamerSubCancelViewModel provideViewModel(Fragment fragment, ViewModelFactory viewModelFactory) {
        return (StreamerSubCancelViewModel) NonNullChecker.checkNotNull(StreamerSubCancelModule.providesViewModel(fragment, viewModelFactory));
    }
}
