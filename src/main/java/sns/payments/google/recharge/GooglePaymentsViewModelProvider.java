package sns.payments.google.recharge;

import androidx.fragment.app.Fragment;

import unnamed.Factory;
import unnamed.NonNullChecker;
import unnamed.ViewModelFactory;

public abstract class GooglePaymentsViewModelProvider implements Factory {
  public static GooglePaymentsViewModel createViewModel(Fragment fragment,
                                                        ViewModelFactory viewModelFactory) {
    // The view model is scoped to the given fragment. A null result from the module is rejected.
    return NonNullChecker.requireNonNullFromProvides(GooglePaymentsListModule.INSTANCE.providesPaymentsViewModel(fragment, viewModelFactory));
  }
}
