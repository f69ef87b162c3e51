/*
 * Reports a contestant by user id within a stream; chatParticipantId is the only nullable field.
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgReportContestantRequest(
    @SerializedName("reportedUserId") val reportedUserId: String,
    @SerializedName("chatParticipantId") val chatParticipantId: String?,
    @SerializedName("streamClientId") val streamClientId: String,
    @SerializedName("streamId") val streamId: String
)
