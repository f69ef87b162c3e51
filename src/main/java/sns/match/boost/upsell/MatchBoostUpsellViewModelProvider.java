package sns.match.boost.upsell;

import androidx.fragment.app.Fragment;

import unnamed.Factory;
import unnamed.NonNullChecker;
import unnamed.ViewModelFactory;

public abstract class MatchBoostUpsellViewModelProvider implements Factory {
    public static MatchBoostUpsellViewModel provideViewModel(Fragment fragment, ViewModelFactory viewModelFactory) {
        // A null from the module method fails here, not at the injection site.
        return (MatchBoostUpsellViewModel) NonNullChecker.checkNotNullFromProvides(MatchBoostUpsellFragmentModule.providesViewModel(fragment, viewModelFactory));
    }
}
