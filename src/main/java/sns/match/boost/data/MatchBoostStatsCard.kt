package sns.match.boost.data

import io.wondrous.sns.match.data.MatchCard

/**
 * The card the match game shows after a boost ended: what the boost [boostSessionId] brought.
 */
data class MatchBoostStatsCard(
    val boostSessionId: String,
    val stats: List<BoostStat>,
) : MatchCard() {

    override val id: Int
        get() = boostSessionId.hashCode()

    override val viewType: Int = VIEW_TYPE

    companion object {
        @JvmField
        val VIEW_TYPE = R.id.sns_match_boost_stats_card_view_type
    }
}

/**
 * One row of a [MatchBoostStatsCard]: how many [type] the boost brought ([value]) and how much
 * more that is than without a boost ([improvementPercent]; null when unknown).
 */
data class BoostStat(
    val type: Type,
    val value: Int,
    val improvementPercent: Int?,
) {
    enum class Type { VIEWS, LIKES, MATCHES, CHATS }
}
