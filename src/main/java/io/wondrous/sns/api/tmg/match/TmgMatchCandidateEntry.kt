package io.wondrous.sns.api.tmg.match

import com.google.gson.annotations.SerializedName
import sns.match.card.data.tmg.TmgMatchCardEntry

/**
 * A candidate card of the match deck: the user to vote on, the token the vote is sent with, and
 * whether the user already showed interest in the current user.
 */
data class TmgMatchCandidateEntry(
    @SerializedName("type") override val type: String? = null,
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("interested") val interested: Boolean? = null,
) : TmgMatchCardEntry {

    companion object {
        const val TYPE = "candidate"
    }
}
