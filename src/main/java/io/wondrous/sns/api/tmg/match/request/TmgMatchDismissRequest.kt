package io.wondrous.sns.api.tmg.match.request

import com.google.gson.annotations.SerializedName

/**
 * The users to take off the viewer's matches and likes.
 */
data class TmgMatchDismissRequest(
    @SerializedName("userIds") val userIds: List<String>
)
