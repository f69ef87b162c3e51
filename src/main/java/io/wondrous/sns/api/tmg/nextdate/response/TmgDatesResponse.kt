/*
 * A page of dates; each entry pairs a game id and status with the other user, and metadata holds
 * the cursor of the following page.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

/**
 * A page of past dates; createdDate is in epoch milliseconds.
 */
data class TmgDatesResponse(
    @SerializedName("dates") val dates: List<Date> = emptyList(),
    @SerializedName("metadata") val metadata: Metadata
) {
    /**
     * createdDate is a Long timestamp; status is the server's raw string.
     */
    data class Date(
        @SerializedName("gameId") val gameId: String,
        @SerializedName("createdDate") val createdDate: Long,
        @SerializedName("status") val status: String,
        @SerializedName("user") val user: TmgDateUser
    )

    data class Metadata(
        @SerializedName("nextCursor") val nextCursor: String?
    )
}
