package sns.match.boost.data.tmg.card

import com.google.gson.annotations.SerializedName
import sns.match.card.data.tmg.TmgMatchCardEntry

/**
 * The match game api's entry for the stats of an ended boost:
 * `{"type": "boostStats", "boostSessionId": "...", "stats": [{"type": "views", "value": 120, "improvement": 300}]}`.
 */
data class TmgMatchBoostStatsEntry(
    @SerializedName("type") override val type: String? = null,
    @SerializedName("boostSessionId") val boostSessionId: String? = null,
    @SerializedName("stats") val stats: List<Stat>? = null,
) : TmgMatchCardEntry {

    data class Stat(
        /** views, likes, matches or chats. */
        @SerializedName("type") val type: String? = null,
        @SerializedName("value") val value: Int? = null,
        /** In percent. */
        @SerializedName("improvement") val improvement: Int? = null,
    )

    companion object {
        const val TYPE = "boostStats"
    }
}
