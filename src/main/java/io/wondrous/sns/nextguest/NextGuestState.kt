/*
 * Models the stages of a next guest game as a sealed hierarchy. Every stage except Unknown and
 * GameEnded must carry the id of its game.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason
import io.wondrous.sns.data.model.nextguest.NextGuestContestantData

sealed class NextGuestState {
    companion object {
        const val NO_STREAM_ID = -1
    }

    /**
     * Defaults to null for the object states, and each data class overrides it with a non-null id.
     */
    internal open val gameId: String? = null

    object Unknown: NextGuestState()

    object GameEnded: NextGuestState()

    data class Waiting(
        override val gameId: String
    ): NextGuestState()

    /**
     * Both this state and ContestantInBox set isCurrentUser to false unless a caller passes it.
     */
    data class Loading(
        override val gameId: String,
        val contestantData: NextGuestContestantData,
        val loadingTimeout: Int,
        val isCurrentUser: Boolean = false
    ): NextGuestState()

    data class ContestantInBox(
        override val gameId: String,
        val contestantData: NextGuestContestantData,
        val isCurrentUser: Boolean = false
    ): NextGuestState()

    /**
     * The end states hold only the contestant's stream client id and end reason, not the full
     * contestant data.
     */
    data class ContestantEndAnimation(
        override val gameId: String,
        val contestantStreamClientId: Int,
        val endReason: NextDateContestantEndReason
    ): NextGuestState()

    data class ContestantLeftBox(
        override val gameId: String,
        val contestantStreamClientId: Int,
        val endReason: NextDateContestantEndReason
    ): NextGuestState()
}
