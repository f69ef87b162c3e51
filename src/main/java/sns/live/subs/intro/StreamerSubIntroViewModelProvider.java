/*
 * Exposes one static method that asks the intro module for a StreamerSubIntroViewModel from the
 * fragment and factory; a null result throws NullPointerException.
 */
package sns.live.subs.intro;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.ViewModelFactory;

public abstract class StreamerSubIntroViewModelProvider implements Factory {
    public static StreamerSubIntroViewModel provideViewModel(Fragment fragment, ViewModelFactory viewModelFactory) {
        return (StreamerSubIntroViewModel) Preconditions.checkNotNull(StreamerSubIntroModule.providesViewModel(fragment, viewModelFactory));
    }
}
