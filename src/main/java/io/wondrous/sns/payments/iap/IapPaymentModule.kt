/*
 * Supplies the IAP payment type and a PaymentsViewModel scoped to the given fragment, built
 * through the supplied factory.
 */
package io.wondrous.sns.payments.iap

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.payments.nativeimpl.PaymentsViewModel

import kotlin.jvm.JvmStatic

import unnamed.ViewModelFactory

private object IapPaymentModule {

    @JvmStatic
    fun providePaymentType(): PaymentType = PaymentType.IAP

    @JvmStatic
    @ViewModel
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): PaymentsViewModel {
        // ViewModelProvider returns the fragment's existing instance if there is one, so repeated
        // calls share a single view model.
        return ViewModelProvider(fragment, factory).get(PaymentsViewModel::class.java)
    }
}
