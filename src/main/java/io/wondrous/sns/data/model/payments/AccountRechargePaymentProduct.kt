/*
 * Holds one account recharge offer as a PaymentProduct. The discount text and the
 * default-selection flag are stored privately and exposed through the interface getters. Most
 * display fields have defaults, so callers can leave them out.
 */
package io.wondrous.sns.data.model.payments

import io.wondrous.sns.data.model.PaymentProduct

import java.util.Currency
import java.util.Locale

data class AccountRechargePaymentProduct(
        override val id: String,
        override val value: Int,
        override val realWorldCost: Float,
        private val discountTextDescription: String?,
        override val upsellText: String?,
        private val defaultSelected: Boolean,
        override val currency: Currency = Currency.getInstance(Locale.getDefault()),
        override val humanReadableCost: String = "",
        override val productImageUrl: String? = null,
        override val exchangeValue: Float = 0f,
        override val exchangeCurrency: String? = null,
        override val active: Boolean,
        override val categories: List<String>?,
        override val requiresAny: Set<String>?,
        override val productSku: String?,
        override val purchasable: Boolean,
        override val storeSku: String?
) : PaymentProduct {
    /**
     * Returns the private constructor value unchanged; equality and copy still use
     * discountTextDescription.
     */
    override val discountText: String?
        get() = discountTextDescription

    override val isDefaultSelected: Boolean
        get() = defaultSelected
}
