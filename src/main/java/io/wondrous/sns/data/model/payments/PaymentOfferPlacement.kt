/*
 * Holds one offer placement's content: optional icon and image URLs, required title and button
 * text, and an optional base CurrencyAmount.
 */
package io.wondrous.sns.data.model.payments

import io.wondrous.sns.data.economy.CurrencyAmount

data class PaymentOfferPlacement(
    val iconUrl: String?,
    val imageUrl: String?,
    val titleText: String,
    val buttonText: String,
    val offerBaseAmount: CurrencyAmount?,
    val inStreamIconUrl: String? = null
)
