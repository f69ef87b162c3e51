/*
 * Exposes one static method that asks the purchase module for a
 * StreamerSubPurchaseContentViewModel built from the fragment and factory; a null result throws
 * NullPointerException.
 */
package sns.live.subs.purchase;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.ViewModelFactory;

public abstract class StreamerSubPurchaseContentViewModelProvider implements Factory {
    public static StreamerSubPurchaseContentViewModel provideViewModel(Fragment fragment, ViewModelFactory viewModelFactory) {
        return (StreamerSubPurchaseContentViewModel) Preconditions.checkNotNull(StreamerSubPurchaseModule.providesViewModel(fragment, viewModelFactory));
    }
}
