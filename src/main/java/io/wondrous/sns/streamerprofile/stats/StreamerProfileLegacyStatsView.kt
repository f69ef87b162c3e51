/*
 * Shows diamonds, followers and battle wins as locale-formatted numbers, each next to a pluralized
 * label in its own TextView. The level name and badge calls do nothing here. The diamonds and wins
 * setters also make their container visible. Until a count arrives, those containers keep whatever
 * visibility the inflated layout gives them. Every child view is looked up once in the
 * initializer, so the layout must contain all eight ids.
 */
package io.wondrous.sns.streamerprofile.stats

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import io.wondrous.sns.levels.view.badge.profile.LevelBadgeSource
import java.text.NumberFormat
import java.util.Locale
import kotlin.jvm.JvmOverloads
import sns.core.R

class StreamerProfileLegacyStatsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StreamerProfileStatsView(context, attrs, defStyleAttr) {

    private val diamondsCountView: TextView
    private val diamondsCountLabelView: TextView
    private val diamondsCountContainerView: View

    private val followersCountView: TextView
    private val followersCountLabelView: TextView

    private val battlesWinsCountView: TextView
    private val battlesWinsLabelView: TextView
    private var battlesWinsContainerView: View

    /**
     * The default locale is read once when the view is built, so later locale changes are not
     * picked up. Grouping follows that locale, e.g. 12345 becomes "12,345" in US English.
     */
    private val numberFormat = NumberFormat.getNumberInstance(Locale.getDefault())

    init {
        inflate(context, R.layout.sns_streamer_profile_legacy_stats, this)

        diamondsCountView = findViewById(R.id.sns_streamer_diamonds_count)
        diamondsCountLabelView = findViewById(R.id.sns_streamer_diamonds_count_label)
        diamondsCountContainerView = findViewById(R.id.sns_streamer_profile_stats_diamonds)

        followersCountView = findViewById(R.id.sns_streamer_fans_count)
        followersCountLabelView = findViewById(R.id.sns_streamer_fans_count_label)

        battlesWinsCountView = findViewById(R.id.sns_streamer_battle_win_count)
        battlesWinsLabelView = findViewById(R.id.sns_streamer_wins_count_label)
        battlesWinsContainerView = findViewById(R.id.sns_streamer_profile_battle_wins)
    }

    override fun setDiamondsCount(count: Long) {
        // The formatted number and the plural label both come from the same count, so they always
        // agree.
        diamondsCountView.text = numberFormat.format(count)
        diamondsCountLabelView.text = resources.getQuantityString(
            R.plurals.sns_streamer_profile_diamonds, count.toInt()
        )
        // The container is shown only once a diamonds count has been set.
        diamondsCountContainerView.visibility = View.VISIBLE
    }

    override fun setFollowersCount(count: Int) {
        followersCountView.text = numberFormat.format(count)
        followersCountLabelView.text = resources.getQuantityString(
            R.plurals.sns_streamer_profile_fans, count
        )
    }

    override fun setLevelName(level: String) {
        // Level's name is not displayed in the legacy view
    }

    override fun setWinsCount(count: Int) {
        battlesWinsCountView.text = numberFormat.format(count)
        // getQuantityText returns a CharSequence, so any styling in the plural resource is kept,
        // unlike the getQuantityString calls above.
        battlesWinsLabelView.text = resources.getQuantityText(R.plurals.sns_streamer_profile_wins, count)
        // The wins container is shown only once a wins count has been set.
        battlesWinsContainerView.visibility = View.VISIBLE
    }

    override fun showBadge(source: LevelBadgeSource) {
        // Level's badge is not displayed in the legacy view
    }
}
