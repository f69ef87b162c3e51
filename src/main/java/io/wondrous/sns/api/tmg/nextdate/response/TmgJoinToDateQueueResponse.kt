/*
 * Answer to joining the date queue: the position assigned.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

data class TmgJoinToDateQueueResponse(
    @SerializedName("positionInQueue") val positionInQueue: Int
)
