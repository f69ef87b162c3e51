/*
 * This client's next date status: whether it was a participant, its queue number, and the time
 * left, which defaults to 0.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

data class TmgClientStatusResponse(
    @SerializedName("wasParticipant") val wasParticipant: Boolean,
    @SerializedName("numberInQueue") val numberInQueue: Int,
    @SerializedName("timeLeft") val timeLeft: Long = 0
)
