/*
 * Wraps a video gift product together with its lock state, delegating every member except name and
 * image, which switch to their locked variants while the product is locked.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.UnlockableProductState
import io.wondrous.sns.data.model.VideoGiftProduct

class LockableVideoGiftProduct(
    val product: VideoGiftProduct,
    val lockedState: UnlockableProductState
) : VideoGiftProduct by product {

    /**
     * Computed once at construction; lockedState is a val, so the two cannot drift apart.
     */
    val isUnlocked = lockedState == UnlockableProductState.Unlocked

    /**
     * While locked, this falls back to the normal name when no locked name is set.
     */
    override val name: String get() = if (isUnlocked) product.name else product.lockedName ?: product.name

    override val productImageUrl: String? get() = if (isUnlocked) product.productImageUrl else product.lockedGiftImageUrl ?: product.productImageUrl
}
