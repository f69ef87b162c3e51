package unnamed;

import androidx.fragment.app.Fragment;

import sns.bingo.SnsBingoMainModule;
import sns.bingo.SnsBingoViewModel;
import dagger.internal.Preconditions;

/**
 * The bingo screen's view model, scoped to the fragment through the module.
 */
public final class SnsBingoViewModelFactory {

    private SnsBingoViewModelFactory() {
    }

    public static SnsBingoViewModel create(Fragment fragment, ViewModelFactory factory) {
        return Preconditions.checkNotNullFromProvides(SnsBingoMainModule.providesViewModel(fragment, factory));
    }
}
