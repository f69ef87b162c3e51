package io.wondrous.sns.data.config

import io.wondrous.sns.data.model.gifts.GiftSource

/**
 * Favorite gifts: whether users can keep favorites, how many, and in which gift menus the favorites
 * panel shows and can be minimized.
 */
data class FavoriteGiftsConfig(
    val enabled: Boolean,
    val maxCount: Int,
    val sources: List<GiftSource>,
    val minimizeSources: List<GiftSource>
) {

    /**
     * Whether favorites show in the gift menu of [source].
     */
    fun enabled(source: GiftSource): Boolean = enabled && source in sources

    /**
     * Whether the favorites panel of [source] can be minimized.
     */
    fun minimizeEnabled(source: GiftSource): Boolean = source in minimizeSources
}
