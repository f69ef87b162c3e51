package io.wondrous.sns.api.tmg.videocall.response

import com.google.gson.annotations.SerializedName

/**
 * Whether the user takes incoming calls, and until when (epoch seconds) an opt-out lasts.
 */
data class TmgVideoCallSettingsResponse(
    @field:SerializedName("acceptIncomingCalls") val acceptIncomingCalls: Boolean,
    @field:SerializedName("optOutUntil") val optOutUntil: Long? = null
)
