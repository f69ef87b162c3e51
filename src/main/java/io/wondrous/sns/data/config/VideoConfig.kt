package io.wondrous.sns.data.config

/**
 * Video streaming: the regions of the streaming service to use, and joining or playing a stream
 * before the user opens it.
 */
interface VideoConfig {

    val includeRegions: List<String>

    val excludeRegions: List<String>

    val isPreemptiveJoinEnabled: Boolean

    val isPreemptiveVideoEnabled: Boolean
}
