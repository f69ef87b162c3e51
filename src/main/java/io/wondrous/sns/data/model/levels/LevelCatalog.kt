package io.wondrous.sns.data.model.levels

/**
 * The streamer and viewer levels, each sorted by the points they need.
 */
data class LevelCatalog(
    val streamer: List<Level>,
    val viewer: List<Level>
)
