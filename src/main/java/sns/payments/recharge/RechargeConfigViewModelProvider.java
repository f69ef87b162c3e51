package sns.payments.recharge;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.economy.RechargeConfigViewModel;

import unnamed.Factory;
import unnamed.NonNullChecker;
import unnamed.ViewModelFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class RechargeConfigViewModelProvider implements Factory<RechargeConfigViewModel> {
  // Fails if the module returns null, so callers always receive a view model.
  public static RechargeConfigViewModel provideRechargeConfigViewModel(Fragment fragment,
      ViewModelFactory viewModelFactory) {
    return NonNullChecker.checkNotNullFromProvides(RechargeFlowFragmentModule.INSTANCE.providesRechargeConfigViewModel(fragment, viewModelFactory));
  }
}
