/*
 * Payment screen variant that injects itself from the PayPal subcomponent and, on attach, hands
 * the injected PayPal data factory to the shared payment view model.
 */
package io.wondrous.sns.payments.paypal

import android.content.Context
import io.wondrous.sns.payments.nativeimpl.PaymentFragment
import io.wondrous.sns.payments.nativeimpl.PaymentsDataSource
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class PayPalPaymentFragment : PaymentFragment() {

    @Inject
    lateinit var factory: PaymentsDataSource.PaypalFactory

    override fun onAttach(context: Context) {
        // Injection runs before setDataFactory below because factory is lateinit and reading it
        // unset would throw.
        paymentComponent.payPalComponent().inject(this)
        super.onAttach(context)
        viewModel.setDataFactory(factory)
    }

    companion object {
        @JvmStatic
        fun createInstance() = PayPalPaymentFragment()
    }
}
