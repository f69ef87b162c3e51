/*
 * Static helper that builds the in-progress view model from a Fragment and a ViewModelFactory
 * through the fragment module, throwing NullPointerException if the module returns null.
 */
package sns.match.boost.progress;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

public abstract class MatchBoostInProgressViewModelProvider implements Factory {
    public static MatchBoostInProgressViewModel provideViewModel(Fragment fragment, ViewModelFactory viewModelFactory) {
        return (MatchBoostInProgressViewModel) Preconditions.checkNotNullFromProvides(MatchBoostInProgressFragmentModule.providesViewModel(fragment, viewModelFactory));
    }
}
