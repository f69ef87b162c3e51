/*
 * Static helper that builds the upsell view model from a Fragment and a ViewModelFactory through
 * the module, throwing NullPointerException if the module returns null.
 */
package sns.match.boost.upsell;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

public abstract class MatchBoostUpsellViewModelProvider implements Factory {
    public static MatchBoostUpsellViewModel provideViewModel(Fragment fragment, ViewModelFactory viewModelFactory) {
        return (MatchBoostUpsellViewModel) Preconditions.checkNotNullFromProvides(MatchBoostUpsellFragmentModule.providesViewModel(fragment, viewModelFactory));
    }
}
