package io.wondrous.sns.data.config

/**
 * The block durations offered to a streamer and to a bouncer.
 */
data class BlockConfig(
    val streamer: BlockDurationsConfig,
    val bouncer: BlockDurationsConfig
)

/**
 * Block durations in seconds, in the order they are offered; 0 or less stands for a block without
 * end.
 */
data class BlockDurationsConfig(
    val durations: List<Long>
)
