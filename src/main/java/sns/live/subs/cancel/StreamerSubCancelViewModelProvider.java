/*
 * Exposes one static method that asks the cancel module for a StreamerSubCancelViewModel built
 * from the fragment and factory, throwing NullPointerException on a null result.
 */
package sns.live.subs.cancel;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.ViewModelFactory;

public abstract class StreamerSubCancelViewModelProvider implements Factory {
    public static StreamerSubCancelViewModel provideViewModel(Fragment fragment, ViewModelFactory viewModelFactory) {
        return (StreamerSubCancelViewModel) Preconditions.checkNotNull(StreamerSubCancelModule.providesViewModel(fragment, viewModelFactory));
    }
}
