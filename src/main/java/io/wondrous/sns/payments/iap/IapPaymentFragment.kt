/*
 * Payment screen for the IAP payment type. On attach it injects the IAP data factory and hands it
 * to the inherited view model.
 */
package io.wondrous.sns.payments.iap

import android.content.Context

import io.wondrous.sns.payments.nativeimpl.PaymentFragment
import io.wondrous.sns.payments.nativeimpl.PaymentsDataSource

import javax.inject.Inject

class IapPaymentFragment : PaymentFragment() {

    @Inject
    lateinit var factory: PaymentsDataSource.IapFactory

    override fun onAttach(context: Context) {
        paymentComponent.iapComponent().inject(this)
        super.onAttach(context)
        viewModel.setDataFactory(factory)
    }
}
