package io.wondrous.sns.data.config

/**
 * What unlocks a locked product: the VIP tier, the inventory, or either.
 */
interface UnlockablesConfig {

    val unlockedBy: UnlockSource

    enum class UnlockSource {
        VIP_ONLY,
        INVENTORY_ONLY,
        ANY
    }
}
