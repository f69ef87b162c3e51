/*
 * Shows a viewer's current level name, a progress bar and the points still needed for the next
 * level, inside a clickable layout. Callers push data through applyLevel, which sets the
 * background and fills both badges and the bar before making the view visible. The points
 * formatter can be swapped for streamer-style labels beforehand.
 */
package io.wondrous.sns.levels.progress.viewer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter
import io.wondrous.sns.levels.util.LevelUtils
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.util.extensions.setVisible

import sns.core.R

import androidx.core.content.ContextCompat
import com.squareup.phrase.Phrase

class LevelViewerProgressGiftsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val levelBadge: TextView
    private val nextLevelBadge: TextView
    private val progressBar: ProgressBar
    /**
     * Mutable because useStreamerProgressBarLabels replaces it; badge text already shown keeps the
     * old format until applyNextLevelText runs again.
     */
    private var formatter: LevelProgressPointsFormatter

    var onViewClickListener: View.OnClickListener? = null

    init {
        inflate(R.layout.sns_level_viewer_gift_progress)

        levelBadge = findViewById(R.id.sns_gift_viewer_level_badge)
        nextLevelBadge = findViewById(R.id.sns_gift_viewer_to_next_level_badge)
        progressBar = findViewById(R.id.sns_live_tools_level_progress_bar)

        formatter = LevelProgressPointsFormatter(context, R.string.sns_levels_xp_format)

        // Clicks anywhere on the layout are forwarded to onViewClickListener with this view as the
        // source; nothing happens while it is null.
        setOnClickListener {
            onViewClickListener?.onClick(this)
        }
    }

    private fun applyLevelText(viewerLevel: Level) {
        levelBadge.text = viewerLevel.name
    }

    private fun applyNextLevelText(viewerLevel: UserLevel) {
        // With 500 required and 350 earned this gives 150; at or past the threshold the value is
        // zero or negative, so the badge is hidden, though its text is still set.
        val xpToNextLevel = viewerLevel.nextLevel.pointsRequired - viewerLevel.totalPoints
        nextLevelBadge.setVisible(xpToNextLevel > 0)
        nextLevelBadge.text = Phrase.from(this, R.string.sns_level_viewer_xp_badge)
            .put("xp_points", formatter.format(xpToNextLevel))
            .put("level_name", viewerLevel.nextLevel.name)
            .format()
    }

    fun applyLevel(userLevel: UserLevel) {
        val currentLevel = userLevel.currentLevel
        background = ContextCompat.getDrawable(context, sns.common.ui.R.drawable.sns_shape_rect_corners_top_32dp)
        applyLevelText(currentLevel)
        LevelUtils.setLevelProgress(progressBar, userLevel, false)
        applyNextLevelText(userLevel)
        visibility = View.VISIBLE
    }

    fun useStreamerProgressBarLabels(use: Boolean) {
        val pointsFormatId = if (use) R.string.sns_levels_sp_format else R.string.sns_levels_xp_format
        // Has effect only on the next applyLevel call, so call it first.
        formatter = LevelProgressPointsFormatter(context, pointsFormatId)
    }
}
