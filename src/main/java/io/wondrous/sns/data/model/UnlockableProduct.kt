package io.wondrous.sns.data.model

import io.wondrous.sns.data.model.gifts.ProductRequirements

/**
 * A product the user unlocks (by VIP tier or inventory) rather than buys per use, such as a face
 * mask or background: its display name and assets, when it is live, what unlocks it, whether it
 * is unlocked, and where its downloaded source is kept.
 */
interface UnlockableProduct : Product {

    val displayName: String

    /**
     * Where the product's source (the effect itself) is downloaded from.
     */
    val productUrl: String

    val lockedProductImageUrl: String

    val liveDate: Long

    val expirationDate: Long

    val tags: Set<String>

    val requirements: ProductRequirements

    val requiresHint: UnlockableHint?

    val sortWeight: Int

    val isPurchasable: Boolean

    val state: UnlockableProductState

    val isUnlocked: Boolean

    /**
     * The local path of the downloaded source, or null until it is downloaded.
     */
    var pathToDownloadedSource: String?
}
