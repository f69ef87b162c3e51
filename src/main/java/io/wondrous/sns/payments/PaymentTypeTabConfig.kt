package io.wondrous.sns.payments

import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.data.model.payments.PaymentTypeScreenImplType

/**
 * Order of the payment type tabs given by [paymentTypesOrder] and the tab
 * selected by default given by [paymentTypeDefaultSelected].
 */
data class PaymentTypeTabConfig(
    val paymentTypesOrder: List<PaymentTypeScreenImplType> = emptyList(),
    val paymentTypeDefaultSelected: PaymentType?
)
