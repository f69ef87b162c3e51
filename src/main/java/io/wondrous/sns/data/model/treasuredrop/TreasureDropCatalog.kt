package io.wondrous.sns.data.model.treasuredrop

/**
 * The treasure drops a streamer can start.
 */
data class TreasureDropCatalog(
    val options: List<TreasureDropOption>
)
