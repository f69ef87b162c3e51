/*
 * Obtains the recharge RechargeConfigViewModel by asking RechargeFlowFragmentModule with a
 * fragment and a view model factory, and throws if the module returns null.
 */
package sns.payments.recharge;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.economy.RechargeConfigViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class RechargeConfigViewModelProvider implements Factory<RechargeConfigViewModel> {
  public static RechargeConfigViewModel provideRechargeConfigViewModel(Fragment fragment,
      ViewModelFactory viewModelFactory) {
    // The module singleton is consulted on every call; nothing is cached here.
    return Preconditions.checkNotNullFromProvides(RechargeFlowFragmentModule.INSTANCE.providesRechargeConfigViewModel(fragment, viewModelFactory));
  }
}
