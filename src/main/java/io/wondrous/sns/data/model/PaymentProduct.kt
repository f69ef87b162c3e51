package io.wondrous.sns.data.model

import io.wondrous.sns.data.economy.CurrencyAmount
import io.wondrous.sns.data.model.gifts.ProductRequirements
import io.wondrous.sns.data.model.payments.PaymentOffer
import io.wondrous.sns.data.model.payments.ProductSubscriptionInfo
import java.util.Currency
import java.util.Date
import java.util.Locale

data class PaymentProduct @JvmOverloads constructor(

    override val id: String,

    override val upsellText: String?,

    override val humanReadableCost: String = "",

    override val productImageUrl: String? = null,

    /**
     * The amount of local currency that users will be charged.
     */
    override val purchaseValue: CurrencyAmount,

    override val exchangeValue: CurrencyAmount,

    /**
     * @deprecated currency is now deprecated and will be removed please use [PaymentProduct.purchaseValue.currencyCode] instead
     */
    @Deprecated(
            "currency is now deprecated and will be removed please use purchaseValue.currencyCode instead",
            ReplaceWith("purchaseValue.currencyCode")
    )
    val currency: Currency = Currency.getInstance(Locale.getDefault()),

    val active: Boolean,

    val name: String? = null,

    val isDefaultSelected: Boolean = false,

    val discountText: String? = null,

    val categories: List<String>? = null,

    val requirements: ProductRequirements? = null,

    override val productSku: String,

    val purchasable: Boolean,

    val purchasableUntilMs: Long? = null,

    val storeSku: String? = null,
    val offer: PaymentOffer? = null,

    val subscriptionInfo: ProductSubscriptionInfo? = null,

    val placements: List<String>? = null,

    val upsellColor: String? = null,
    val valueAddText: String? = null,

    /**
     * Strikethrough amount displayed before discounted price
     */
    val strikethroughAmount: String? = null,

    /**
     * The last time this product is available for lightning deal. null If not applicable
     */
    val lightningDealExpireAt: Date? = null,

    /**
     * Whether the idle animation should be displayed
     */
    val hasIdleAnimation: Boolean = false

) : Product {

    /**
     * A product without an offer, or with an offer whose rechargeMenu is null, is never promoted.
     */
    fun isPromoted() = offer?.rechargeMenu != null
}
