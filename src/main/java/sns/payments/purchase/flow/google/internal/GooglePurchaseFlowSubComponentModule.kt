/*
 * Supplies the purchase-flow screen with three things: its recharge source, read from the
 * fragment's arguments; a view model scoped to that fragment; and a product-updates use case. The
 * use case is built from the source that providesSource returns.
 */
package sns.payments.purchase.flow.google.internal

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.economy.IRechargeMenuSource
import io.wondrous.sns.economy.RechargeMenuSource

import sns.payments.data.PaymentProductUpdatesUseCase
import sns.payments.purchase.flow.google.GooglePurchaseFlowFragment

import unnamed.ViewModelFactory

internal object GooglePurchaseFlowSubComponentModule {

    fun providesSource(fragment: Fragment): IRechargeMenuSource? {
        return GooglePurchaseFlowFragment.rechargeSourceMenuArg(fragment)
    }

    @ViewModel
    fun providesRechargeViewModel(fragment: Fragment, factory: ViewModelFactory): GooglePurchaseFlowViewModel {
        return ViewModelProvider(fragment, factory).get(GooglePurchaseFlowViewModel::class.java)
    }

    fun bindsPaymentProductUpdates(factory: PaymentProductUpdatesUseCase.Factory, source: IRechargeMenuSource?): PaymentProductUpdatesUseCase {
        // A null source, or one that isn't a RechargeMenuSource, falls back to UNKNOWN, so the
        // factory always receives a non-null value.
        return factory.create(source as? RechargeMenuSource ?: RechargeMenuSource.UNKNOWN)
    }
}
