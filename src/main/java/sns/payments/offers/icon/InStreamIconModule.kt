/*
 * Supplies the icon screen's dependencies: a view model scoped to the given fragment, a no-op
 * theme, and PAYMENT_OFFER_MODAL as the recharge menu source.
 */
package sns.payments.offers.icon

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.theme.NoopTheme
import io.wondrous.sns.theme.SnsTheme
import unnamed.ViewModelFactory

internal object InStreamIconModule {

    @ViewModel
    fun providesInStreamViewModel(fragment: Fragment, factory: ViewModelFactory): InStreamIconViewModel {
        // ViewModelProvider returns the instance already kept for this fragment if there is one,
        // so the view model outlives configuration changes.
        return ViewModelProvider(fragment, factory).get(InStreamIconViewModel::class.java)
    }

    fun providesSnsTheme(): SnsTheme = NoopTheme

    fun providesSource(): RechargeMenuSource = RechargeMenuSource.PAYMENT_OFFER_MODAL

}
