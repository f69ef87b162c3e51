/*
 * Realtime battle message for one vote: the voter, the voted-for user, the vote itself, an
 * optional winner id and the totals.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.battles.TmgBattleVote

internal data class TmgBattleVoteMessage(
    @SerializedName("voterId")
    val voterId: String,

    @SerializedName("userId")
    val userId: String,

    @SerializedName("vote")
    val vote: TmgBattleVote,

    @SerializedName("winningId")
    val winningId: String?,

    @SerializedName("voteTotals")
    val voteTotals: List<TmgVoteTotal>
) : TmgBattleRealtimeMessage() {
    /**
     * A list of any other size, such as one or three totals, makes require throw
     * IllegalArgumentException.
     */
    init {
        // Exactly two vote totals are required
        require(voteTotals.size == 2)
    }
}
