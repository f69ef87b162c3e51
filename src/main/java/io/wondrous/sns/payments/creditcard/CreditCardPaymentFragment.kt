/*
 * Credit card payment screen that injects its data factory from the credit card subcomponent and
 * hands it to the view model from PaymentFragment.
 */
package io.wondrous.sns.payments.creditcard

import android.content.Context

import io.wondrous.sns.payments.nativeimpl.PaymentFragment
import io.wondrous.sns.payments.nativeimpl.PaymentsDataSource

import javax.inject.Inject

class CreditCardPaymentFragment : PaymentFragment() {

    @Inject lateinit var factory: PaymentsDataSource.CreditCardFactory

    /**
     * Injection runs before super.onAttach, and the factory reaches viewModel only after both
     * steps.
     */
    override fun onAttach(context: Context) {
        paymentComponent
            .creditCardComponent()
            .inject(this)

        super.onAttach(context)
        viewModel.setDataFactory(factory)
    }

    companion object {

        @JvmStatic
        fun createInstance(): CreditCardPaymentFragment = CreditCardPaymentFragment()
    }
}
