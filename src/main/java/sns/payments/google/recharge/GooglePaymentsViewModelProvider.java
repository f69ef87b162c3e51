/*
 * Static helper that builds the GooglePaymentsViewModel for a fragment from the given
 * ViewModelFactory via GooglePaymentsListModule, throwing NullPointerException if the module
 * returns null.
 */
package sns.payments.google.recharge;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

public abstract class GooglePaymentsViewModelProvider implements Factory {
  public static GooglePaymentsViewModel createViewModel(Fragment fragment,
                                                        ViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(GooglePaymentsListModule.INSTANCE.providesPaymentsViewModel(fragment, viewModelFactory));
  }
}
