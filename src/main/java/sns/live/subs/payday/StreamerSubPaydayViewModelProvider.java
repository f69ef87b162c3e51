package sns.live.subs.payday;

import androidx.fragment.app.Fragment;

import unnamed.NonNullChecker;
import unnamed.Factory;
import unnamed.ViewModelFactory;

/**
 * Abstract with only a static method; the module builds the view model from fragment and
 * viewModelFactory.
 */
public abstract class StreamerSubPaydayViewModelProvider implements Factory {
    public static StreamerSubPaydayViewModel provideViewModel(Fragment fragment, ViewModelFactory viewModelFactory) {
        return (StreamerSubPaydayViewModel) NonNullChecker.checkNotNull(StreamerSubPaydayModule.providesViewModel(fragment, viewModelFactory));
    }
}
