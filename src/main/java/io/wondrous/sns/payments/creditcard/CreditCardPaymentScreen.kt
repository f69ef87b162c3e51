/*
 * Describes the credit-card payment tab: it reports the CREDIT_CARD type, its tab icon, tab label
 * and continue-button strings, and builds the CreditCardPaymentFragment shown for that tab.
 */
package io.wondrous.sns.payments.creditcard

import android.os.Bundle
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.payments.PaymentScreen
import io.wondrous.sns.payments.common.PaymentFragment

class CreditCardPaymentScreen : PaymentScreen {

    override fun type() = PaymentType.CREDIT_CARD

    override fun tabIconId() = R.drawable.ic_recharge_credit

    override fun tabTextId() = R.string.sns_credit_card

    override fun continueTextId() = R.string.sns_recharge_continue

    override fun createFragment(args: Bundle?): PaymentFragment {
        return CreditCardPaymentFragment().apply {
            // The caller's bundle is passed through unchanged, so null leaves the fragment without
            // arguments.
            arguments = args
        }
    }
}
