/*
 * Immutable reaction-gift settings; every flag defaults to false, so a no-argument instance keeps
 * the feature off.
 */
package io.wondrous.sns.data.config

data class ReactionGiftConfig(
    val enabled: Boolean = false,
    val livePlacementEnabled: Boolean = false,
    val battlesPlacementEnabled: Boolean = false,
    val minimizeEnabledInLive: Boolean = false,
    val minimizeEnabledInBattles: Boolean = false,
    val categories: List<String> = DEFAULT_CATEGORIES
) {
    companion object {
        /**
         * Used as the categories value by any instance built without one.
         */
        val DEFAULT_CATEGORIES = listOf("reaction")
    }
}
