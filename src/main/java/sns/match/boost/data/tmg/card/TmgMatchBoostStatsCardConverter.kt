package sns.match.boost.data.tmg.card

import io.wondrous.sns.match.data.MatchCard
import java.util.Locale
import sns.match.boost.data.BoostStat
import sns.match.boost.data.MatchBoostStatsCard
import sns.match.card.data.tmg.TmgMatchCardConverter
import sns.match.card.data.tmg.TmgMatchCardEntry

/**
 * Turns a [TmgMatchBoostStatsEntry] into a [MatchBoostStatsCard]; stats of an unknown type are
 * left out, and an entry without a boost id gives no card.
 */
object TmgMatchBoostStatsCardConverter : TmgMatchCardConverter {

    override fun convert(entry: TmgMatchCardEntry): MatchCard? {
        if (entry !is TmgMatchBoostStatsEntry) return null
        val sessionId = entry.boostSessionId ?: return null
        val stats = entry.stats.orEmpty().mapNotNull { stat ->
            val type = stat.type?.let { name ->
                BoostStat.Type.values().firstOrNull { it.name == name.uppercase(Locale.US) }
            } ?: return@mapNotNull null
            BoostStat(type, stat.value ?: 0, stat.improvement)
        }
        return MatchBoostStatsCard(sessionId, stats)
    }
}
