package io.wondrous.sns.data.config

/**
 * The favorites marquee: shown when enabled and at least minCount favorites are live.
 */
data class FavoritesMarqueeConfig(
    val enabled: Boolean,
    val minCount: Int
)
