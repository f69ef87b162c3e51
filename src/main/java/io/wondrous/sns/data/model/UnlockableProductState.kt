/*
 * Three visibility states for an unlockable product; only Locked carries a reason.
 */
package io.wondrous.sns.data.model

sealed interface UnlockableProductState {

    object Unlocked : UnlockableProductState
    /**
     * Locked is a plain class, so two Locked values are compared by identity, not by reason.
     */
    class Locked(val reason: ProductLockReason = ProductLockReason.NOT_AVAILABLE) : UnlockableProductState
    object Hidden : UnlockableProductState

}
