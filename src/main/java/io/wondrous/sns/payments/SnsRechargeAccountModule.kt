/*
 * Provides the recharge and economy view models, each scoped to the given fragment through
 * ViewModelProvider with the shared factory. It also provides the default payment screen factory.
 */
package io.wondrous.sns.payments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.economy.EconomyViewModel

import unnamed.ViewModelFactory

object SnsRechargeAccountModule {

    /**
     * Repeated calls with the same fragment return the same view model instance, which survives
     * configuration changes.
     */
    @JvmStatic
    @ViewModel
    fun provideRechargeAccountViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): RechargeAccountViewModel = ViewModelProvider(fragment, factory).get(RechargeAccountViewModel::class.java)

    @JvmStatic
    fun providePaymentScreenFactory(): PaymentScreen.Factory = DefaultPaymentScreenFactory()

    @JvmStatic
    @ViewModel
    fun provideEconomyViewModel(fragment: Fragment, factory: ViewModelFactory): EconomyViewModel =
        ViewModelProvider(fragment, factory).get(EconomyViewModel::class.java)

}
