/*
 * Body for setVideoCallSettings, carrying the acceptVideoCalls flag.
 */
package io.wondrous.sns.api.tmg.videocall.request

import com.google.gson.annotations.SerializedName

data class VideoCallSettingsRequest(
    @SerializedName("acceptVideoCalls")
    val acceptVideoCalls: Boolean
)
