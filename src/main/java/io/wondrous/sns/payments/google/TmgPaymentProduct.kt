/*
 * Wraps a PaymentProduct and exposes its fields as its own, while letting currency and the
 * displayed cost be reassigned later. As a data class, its equals, hashCode and copy use only the
 * wrapped product. Reassigning the two mutable fields therefore never changes equality.
 */
package io.wondrous.sns.payments.google

import io.wondrous.sns.data.model.PaymentProduct
import java.util.Currency

data class TmgPaymentProduct(
    private val paymentProduct: PaymentProduct
) : PaymentProduct {

    // Values are copied once from the wrapped product; currency and cost may be replaced afterwards.
    override val active = paymentProduct.active
    override val categories = paymentProduct.categories
    override val requiresAny = paymentProduct.requiresAny
    override val productSku = paymentProduct.productSku
    override val purchasable = paymentProduct.purchasable
    override val storeSku = paymentProduct.storeSku
    override val id = paymentProduct.id
    override val realWorldCost = paymentProduct.realWorldCost
    /**
     * Mutable so the currency can be replaced independently of the wrapped product, whose own
     * currency stays untouched.
     */
    override var currency: Currency = paymentProduct.currency
    override val value = paymentProduct.value
    /**
     * Mutable for the same reason as currency, so the display text can follow a replaced currency.
     */
    override var humanReadableCost: String = paymentProduct.humanReadableCost
    override val upsellText = paymentProduct.upsellText
    override val productImageUrl = paymentProduct.productImageUrl
    override val exchangeValue = paymentProduct.exchangeValue
    override val exchangeCurrency = paymentProduct.exchangeCurrency
}
