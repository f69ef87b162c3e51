package sns.match.boost.format

import android.content.Context
import java.text.NumberFormat
import sns.match.boost.R
import sns.match.boost.data.BoostStat

/**
 * The texts of the rows of the boost stats card, in [context]'s language.
 */
class BoostStatTextFormatter(private val context: Context) {

    private val numberFormat: NumberFormat = NumberFormat.getIntegerInstance()

    /** The title of a stats row. */
    fun title(type: BoostStat.Type): String = context.getString(
        when (type) {
            BoostStat.Type.VIEWS -> R.string.sns_boost_stats_views
            BoostStat.Type.LIKES -> R.string.sns_boost_stats_likes
            BoostStat.Type.MATCHES -> R.string.sns_boost_stats_matches
            BoostStat.Type.CHATS -> R.string.sns_boost_stats_chats
        }
    )

    /** The value of a stats row. */
    fun value(stat: BoostStat): String = numberFormat.format(stat.value.toLong())

    /** How much better the boost did ("+300%"), or null when unknown. */
    fun improvement(stat: BoostStat): String? =
        stat.improvementPercent?.takeIf { it > 0 }?.let { "+${numberFormat.format(it.toLong())}%" }
}
