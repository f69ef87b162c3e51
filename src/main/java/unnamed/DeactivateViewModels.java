/*
 * A static provider that delegates to the DeactivateAccountModule singleton, which builds the view
 * model from the activity and a Provider. The class is abstract and has no instance members, so
 * callers reach it through the static method.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.belranix.android.account.deactivate.DeactivateAccountModule;
import com.belranix.android.account.deactivate.DeactivateAccountViewModel;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class DeactivateViewModels implements Factory {
    /**
     * Builds the deactivate-account view model through its module, passed through
     * Preconditions.checkNotNull.
     */
    public static DeactivateAccountViewModel provideViewModel(FragmentActivity appCompatActivity, Provider<DeactivateAccountViewModel> viewModelProvider) {
        return Preconditions.checkNotNull(DeactivateAccountModule.INSTANCE.providesViewModel(appCompatActivity, viewModelProvider));
    }

}
