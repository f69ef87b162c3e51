package io.wondrous.sns.match.data

import android.os.Parcelable

import io.wondrous.sns.data.model.TmgUserId

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import sns.match.data.R

/**
 * A user the match game offers to like or pass. [token] goes with the vote on this user;
 * [interested] is true when the user already liked the viewer, so a like is a match at once.
 */
@Parcelize
data class MatchCandidate(
    val userId: TmgUserId,
    val token: String,
    val interested: Boolean
) : MatchCard(), Parcelable {

    @IgnoredOnParcel
    override val id: Int = userId.hashCode()

    @IgnoredOnParcel
    override val viewType: Int = VIEW_TYPE

    companion object {
        @JvmField
        val VIEW_TYPE = R.id.sns_match_candidate_view_type
    }
}
