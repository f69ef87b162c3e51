/*
 * Supplies the confirm-screen view model for account deactivation. It delegates to the module's
 * INSTANCE with the given fragment and factory and returns the result after
 * ProvidesPreconditions.checkNotNull.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.belranix.android.account.deactivate.DeactivateAccountModule;
import com.belranix.android.account.deactivate.confirm.DeactivateAccountConfirmViewModel;
import com.belranix.android.di.TypedViewModelFactory;
import dagger.internal.Factory;

public abstract class DeactivateAccountConfirmViewModelProvider implements Factory {

    public static DeactivateAccountConfirmViewModel provideConfirmViewModel(Fragment fragment, TypedViewModelFactory typedViewModelFactory) {
        return ProvidesPreconditions.checkNotNull(DeactivateAccountModule.INSTANCE.providesConfirmViewModel(fragment, typedViewModelFactory));
    }
}
