/*
 * Abstract base for Google payment screens. onAttach injects through the Google subcomponent, runs
 * the PaymentFragment attach, then gives the injected factory to viewModel.
 */
package io.wondrous.sns.payments.google

import android.content.Context

import io.wondrous.sns.payments.nativeimpl.PaymentFragment
import io.wondrous.sns.payments.nativeimpl.PaymentsDataSource

import javax.inject.Inject

abstract class GooglePaymentFragment : PaymentFragment() {

    @Inject lateinit var factory: PaymentsDataSource.CreditCardFactory

    override fun onAttach(context: Context) {
        paymentComponent
            .googleComponent()
            .inject(this)

        super.onAttach(context)
        viewModel.setDataFactory(factory)
    }
}
