/*
 * Subscription display data; benefits and per-month price default to null when omitted.
 */
package io.wondrous.sns.data.model.payments

data class ProductSubscriptionInfo(
    val benefits: List<String>? = null,
    val formattedPeriod: String,
    val formattedPrice: String,
    val durationInMonths: Int,
    val formattedPricePerMonth: String? = null
)
