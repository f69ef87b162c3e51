package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

public abstract class ViewModelCreationExtras {
    /**
     * Returns empty CreationExtras for the given owner.
     *
     * @see CreationExtras.Empty
     */
    public static CreationExtras emptyCreationExtras(HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory) {
        // The owner is ignored. The same shared empty instance is always returned.
        return CreationExtras.Empty.INSTANCE;
    }
}
