package io.wondrous.sns.data.model

/**
 * An unlockable product that reacts to a hand gesture.
 */
interface GestureProduct : UnlockableProduct {

    val type: GestureType
}
