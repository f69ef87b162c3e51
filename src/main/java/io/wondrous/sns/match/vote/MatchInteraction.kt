/*
 * A user's vote on a match candidate: either a like, which may also add the candidate to
 * favorites, or a pass. Both are Parcelable, so they can travel through Android bundles.
 */
package io.wondrous.sns.match.vote

import android.os.Parcelable

import io.wondrous.sns.match.data.MatchCandidate

import kotlinx.parcelize.Parcelize

sealed class MatchInteraction(open val candidate: MatchCandidate) : Parcelable {

    @Parcelize
    data class Like(
        override val candidate: MatchCandidate,
        val addToFavorites: Boolean = false
    ) : MatchInteraction(candidate)

    @Parcelize
    data class Pass(
        override val candidate: MatchCandidate
    ) : MatchInteraction(candidate)
}
