/*
 * Describes one subscription product for sale as a SubscriptionProduct, with its ids, StoreSku,
 * SubsType and optional display data.
 */
package io.wondrous.sns.data.model.payments

import sns.live.subs.data.SubsType

/**
 * Only the first four fields are required; the display fields default to null and
 * isDefaultSelected to false.
 */
data class GoogleSubscriptionProduct(
        val productId: String,
        val productSku: String,
        val storeSku: StoreSku,
        val type: SubsType,
        val name: String? = null,
        val discountText: String? = null,
        val upsellText: String? = null,
        val isDefaultSelected: Boolean = false,
        val productImageUrl: String? = null,
        val benefits: List<String>? = null
) : SubscriptionProduct()
