package unnamed;

import androidx.fragment.app.Fragment;

import sns.bingo.receivedgift.ReceivedGiftDialogModule;
import sns.bingo.receivedgift.ReceivedGiftViewModel;
import dagger.internal.Preconditions;

/**
 * The received-gift dialog's view model, scoped to the fragment through the module.
 */
public final class ReceivedGiftViewModelFactory {

    private ReceivedGiftViewModelFactory() {
    }

    public static ReceivedGiftViewModel create(Fragment fragment, ViewModelFactory factory) {
        return Preconditions.checkNotNullFromProvides(ReceivedGiftDialogModule.INSTANCE.providesViewModel(fragment, factory));
    }
}
