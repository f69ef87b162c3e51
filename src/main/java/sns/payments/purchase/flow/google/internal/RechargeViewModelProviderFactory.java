/*
 * Exposes only a static helper that obtains the recharge GooglePurchaseFlowViewModel from the
 * subcomponent module, given the recharge Fragment and a ViewModelFactory.
 */
package sns.payments.purchase.flow.google.internal;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.ViewModelFactory;

public abstract class RechargeViewModelProviderFactory implements Factory {
    public static GooglePurchaseFlowViewModel provideRechargeViewModel(
            Fragment rechargeFragment, ViewModelFactory viewModelFactory) {
        // A null view model from the module makes checkNotNull throw.
        return (GooglePurchaseFlowViewModel) Preconditions.checkNotNull(GooglePurchaseFlowSubComponentModule.INSTANCE.providesRechargeViewModel(
                rechargeFragment, viewModelFactory));
    }
}
