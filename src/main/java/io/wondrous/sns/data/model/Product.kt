package io.wondrous.sns.data.model

import io.wondrous.sns.data.economy.CurrencyAmount

/**
 * Something the user can buy or send: what it costs ([purchaseValue]) and what it is worth
 * ([exchangeValue]).
 */
interface Product {

    val id: String

    val productSku: String

    val upsellText: String?

    val humanReadableCost: String

    val productImageUrl: String?

    val purchaseValue: CurrencyAmount

    val exchangeValue: CurrencyAmount

    val isSpecialOffer: Boolean
        get() = false
}
