/*
 * Streamer video view settings; the FaceUnity flag defaults to false.
 */
package io.wondrous.sns.broadcast

data class StreamerVideoViewConfig(
    val isFaceUnityEnabled: Boolean = false
)
