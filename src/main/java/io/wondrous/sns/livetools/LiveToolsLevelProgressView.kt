/*
 * A custom ConstraintLayout that shows a streamer's level badge, level name and a progress bar.
 * Setup happens once in init: the view inflates its layout, caches its child views and gives the
 * bar one gradient segment coloured from theme attributes. Callers then push the name and a
 * UserLevel in, and LevelUtils works out the bar's fill.
 */
package io.wondrous.sns.livetools

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.levels.util.LevelUtils
import io.wondrous.sns.util.SnsTheme
import io.wondrous.sns.util.extensions.inflate

import sns.core.R
import sns.vip.view.SnsSegmentedProgressView

import androidx.core.content.ContextCompat

class LiveToolsLevelProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.snsStreamerToolsLevelProgressLayoutStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Public, unlike the other child views. No method here sets the badge image, so callers set it
     * on this view directly.
     */
    val levelBadgeImage: ImageView

    private val levelName: TextView
    private val levelProgressBar: SnsSegmentedProgressView

    init {
        // This must run before the findViewById calls below, because they search this view's
        // inflated children.
        inflate(R.layout.sns_live_tools_level_progress_view, true)

        levelBadgeImage = findViewById(R.id.sns_live_tools_level_badge)
        levelName = findViewById(R.id.sns_live_tools_level_name)
        levelProgressBar = findViewById(R.id.sns_live_tools_level_progress_bar)

        // The theme attributes hold colour resource ids. ContextCompat.getColor turns them into
        // colour ints for the segment.
        val progressStartColorId = SnsTheme.resolveAttribute(context, R.attr.snsStreamerProgressColorStart).resourceId
        val progressEndColorId = SnsTheme.resolveAttribute(context, R.attr.snsStreamerProgressColorEnd).resourceId

        // The bar has exactly one segment. setProgress later fills it through LevelUtils.
        levelProgressBar.setSegments(listOf(
            SnsSegmentedProgressView.Segment(
                ContextCompat.getColor(context, progressStartColorId),
                ContextCompat.getColor(context, progressEndColorId),
                0
            )
        ))
    }

    fun setCurrentLevelName(name: String) {
        levelName.text = name
    }

    fun setProgress(level: UserLevel) {
        LevelUtils.setLevelProgress(levelProgressBar, level)
    }
}
