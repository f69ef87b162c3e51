package io.wondrous.sns.data.model

/**
 * The verb on the button that uses a product.
 */
enum class ProductVerbiage {
    SEND,
    OPEN,
    PLAY,
    SPIN,
    UNWRAP,
    BATTLES_ATTACK,
    BATTLES_HEAL
}
