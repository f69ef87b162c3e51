/*
 * Two flags, for top fans in the stream and in the streamer profile.
 */
package io.wondrous.sns.data.config

data class TopFansConfig(
    val isTopFansInStreamEnabled: Boolean,
    val isTopFanSectionInStreamerProfileEnabled: Boolean
)
