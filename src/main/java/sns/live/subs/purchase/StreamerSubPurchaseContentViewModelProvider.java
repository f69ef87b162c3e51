package sns.live.subs.purchase;

import androidx.fragment.app.Fragment;

import unnamed.NonNullChecker;
import unnamed.Factory;
import unnamed.ViewModelFactory;

/**
 * Abstract with only a static method; StreamerSubPurchaseModule builds the view model from
 * fragment and viewModelFactory.
 */
public abstract class StreamerSubPurchaseContentViewModelProvider implements Factory {
    public static StreamerSubPurchaseContentViewModel provideViewModel(Fragment fragment, ViewModelFactory viewModelFactory) {
        return (StreamerSubPurchaseContentViewModel) NonNullChecker.checkNotNull(StreamerSubPurchaseModule.providesViewModel(fragment, viewModelFactory));
    }
}
