/*
 * Exposes one static method that asks the trigger component's static
 * Providers.providesTriggerViewModel for a StreamerSubIntroTriggerViewModel from the fragment and
 * factory; a null result throws NullPointerException.
 */
package sns.live.subs.intro.trigger;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.ViewModelFactory;

public abstract class StreamerSubIntroTriggerViewModelProvider implements Factory {
    public static StreamerSubIntroTriggerViewModel provideViewModel(Fragment fragment, ViewModelFactory viewModelFactory) {
        return (StreamerSubIntroTriggerViewModel) Preconditions.checkNotNull(StreamerSubIntroTriggerComponent.Providers.providesTriggerViewModel(fragment, viewModelFactory));
    }
}
