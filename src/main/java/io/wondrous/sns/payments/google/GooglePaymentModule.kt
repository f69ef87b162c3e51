/*
 * Binds PaymentType.GOOGLE and a PaymentsViewModel that ViewModelProvider gets for the given
 * fragment, so repeated lookups on that fragment share one instance.
 */
package io.wondrous.sns.payments.google

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.payments.nativeimpl.PaymentsViewModel

import unnamed.ViewModelFactory

object GooglePaymentModule {

    @JvmStatic
    fun providePaymentType(): PaymentType = PaymentType.GOOGLE

    @JvmStatic
    @ViewModel
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): PaymentsViewModel {
        return ViewModelProvider(fragment, factory).get(PaymentsViewModel::class.java)
    }
}
