package io.wondrous.sns.api.tmg.videocall.response

import unnamed.aah

/**
 * Returned by both startCall and updateCall in TmgVideoCall.
 */
data class TmgVideoCallResponse(
    @field:aah(a = "state") val state: String,
    @field:aah(a = "channelName") val channelName: String,
    @field:aah(a = "calleeId") val calleeId: String,
    @field:aah(a = "callerId") val callerId: String,
    @field:aah(a = "streamClientId") val streamClientId: StreamClientId
)
