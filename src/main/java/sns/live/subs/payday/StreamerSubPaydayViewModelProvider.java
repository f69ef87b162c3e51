/*
 * Exposes one static method that asks the payday module for a StreamerSubPaydayViewModel built
 * from the fragment and factory; a null result throws NullPointerException.
 */
package sns.live.subs.payday;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.ViewModelFactory;

public abstract class StreamerSubPaydayViewModelProvider implements Factory {
    public static StreamerSubPaydayViewModel provideViewModel(Fragment fragment, ViewModelFactory viewModelFactory) {
        return (StreamerSubPaydayViewModel) Preconditions.checkNotNull(StreamerSubPaydayModule.providesViewModel(fragment, viewModelFactory));
    }
}
