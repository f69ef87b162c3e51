/*
 * Challenge is a catalog product carrying challenge data, such as requirements, group, completion
 * target, end time and awards.
 */
package io.wondrous.sns.data.challenges.catalog

import io.wondrous.sns.data.economy.CurrencyAmount
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.model.gifts.ProductAward
import io.wondrous.sns.data.model.gifts.ProductRequirements

/**
 * prizeName is the only var, and it belongs to the generated equals and hashCode, so setting it
 * after storing an instance in a hashed collection changes its hash.
 */
data class Challenge(
    override val id: String,
    override val productSku: String,
    val name: String,
    val categories: Set<String>,
    val requirements: ProductRequirements,
    val group: ChallengeGroup,
    val completionAmount: Long,
    val endTimeMills: Long,
    val isIntendedForOnboarding: Boolean,
    override val purchaseValue: CurrencyAmount,
    override val exchangeValue: CurrencyAmount,
    override val productImageUrl: String?,
    override val humanReadableCost: String,
    var prizeName: String? = null,
    val autoClaim: Boolean = false,
    val awards: List<ProductAward>
) : Product {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy.
     */
    override val upsellText: String? = null

    /**
     * True when any of the awards has a currency starting with `key:vault`.
     */
    val isAwardsVaultProduct: Boolean = awards.any { it.currency.startsWith("key:vault") }
}
