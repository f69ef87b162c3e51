package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for the next contestant; reason says why the current one is let go.
 */
data class TmgNextContestantRequest(
    @SerializedName("reason") val reason: String?
)
