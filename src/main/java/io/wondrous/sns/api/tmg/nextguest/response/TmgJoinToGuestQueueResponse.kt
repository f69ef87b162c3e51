/*
 * Gson reads into this class only the position a join got in the guest queue.
 */
package io.wondrous.sns.api.tmg.nextguest.response

import com.google.gson.annotations.SerializedName

data class TmgJoinToGuestQueueResponse(
    @SerializedName("positionInQueue")
    val positionInQueue: Int
)
