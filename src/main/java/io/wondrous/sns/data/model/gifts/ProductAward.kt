package io.wondrous.sns.data.model.gifts

/**
 * What a product gives: [amount] of the [currency] (a currency code or an item SKU).
 */
data class ProductAward(
    val currency: String,
    val amount: Int
)
