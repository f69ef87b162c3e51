package io.wondrous.sns.api.tmg.match.response

import com.google.gson.annotations.SerializedName

/**
 * The viewer's match streak: [completed] of the [required] matches; a [premium] viewer needs none.
 */
data class TmgMatchStreakResponse(
    @SerializedName("completed") val completed: Int? = null,
    @SerializedName("required") val required: Int? = null,
    @SerializedName("premium") val premium: Boolean? = null
)
