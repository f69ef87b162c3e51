package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.belranix.android.account.deactivate.DeactivateAccountModule;
import com.belranix.android.account.deactivate.DeactivateAccountViewModel;

import javax.inject.Provider;

public abstract class DeactivateViewModels implements ModuleFactory {
    /**
     * Builds the deactivate-account view model through its module, passed through
     * Preconditions2.checkNotNull.
     */
    public static DeactivateAccountViewModel provideViewModel(FragmentActivity appCompatActivity, Provider<DeactivateAccountViewModel> viewModelProvider) {
        return Preconditions2.checkNotNull(DeactivateAccountModule.INSTANCE.providesViewModel(appCompatActivity, viewModelProvider));
    }

}
