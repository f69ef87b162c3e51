/*
 * Holds one unlockable product's catalog fields and exposes isUnlocked, which is derived from
 * state once when the object is built.
 */
package io.wondrous.sns.data.model

import io.wondrous.sns.data.economy.CurrencyAmount
import io.wondrous.sns.data.model.gifts.ProductRequirements

/**
 * pathToDownloadedSource is the only var, and the data-class equals and hashCode include it, so
 * setting it changes equality.
 */
data class UnlockableProductData (

    override val id: String,
    override val purchaseValue: CurrencyAmount,
    override val exchangeValue: CurrencyAmount,
    override val productImageUrl: String?,
    override val productSku: String,
    override val displayName: String,
    override val productUrl: String,
    override val lockedProductImageUrl: String,
    override val liveDate: Long,
    override val expirationDate: Long,
    override val tags: Set<String>,
    override val requirements: ProductRequirements,
    override val requiresHint: UnlockableHint? = null,
    override val sortWeight: Int = -1,
    override val isPurchasable: Boolean,
    override val state: UnlockableProductState,

    override var pathToDownloadedSource: String?,
    override val humanReadableCost: String,
    override val upsellText: String? = null

) : UnlockableProduct
{

    // This is stored at construction and is not a getter. Locked and Hidden both give false.
    override val isUnlocked: Boolean = state == UnlockableProductState.Unlocked

}
