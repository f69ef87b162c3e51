/*
 * Turns a user's point total into level progress for either a plain ProgressBar or a segmented
 * progress view. Both overloads treat a current and next level with the same id as the top level
 * and fill the bar completely. Otherwise progress is the points earned past the current level's
 * threshold, measured against the span up to the next level's threshold.
 */
package io.wondrous.sns.levels.util

import android.widget.ProgressBar
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.util.extensions.setProgress
import sns.vip.view.SnsSegmentedProgressView

object LevelUtils {

    @JvmStatic
    @JvmOverloads
    fun setLevelProgress(progressBar: ProgressBar, level: UserLevel, animate: Boolean = false) {
        if (level.currentLevel.id == level.nextLevel.id) { // the user is at max level!
            progressBar.progress = progressBar.max
        } else {
            progressBar.setProgress(
                progress = level.totalPoints,
                progressMin = level.currentLevel.pointsRequired,
                progressMax = level.nextLevel.pointsRequired,
                animate = animate
            )
        }
    }

    @JvmStatic
    fun setLevelProgress(progressView: SnsSegmentedProgressView, userLevel: UserLevel) {
        val progress = if (userLevel.currentLevel.id == userLevel.nextLevel.id) { // the user is at max level!
            1f
        } else {
            val pointsRange = userLevel.nextLevel.pointsRequired - userLevel.currentLevel.pointsRequired
            val pointsIntoLevel = userLevel.totalPoints - userLevel.currentLevel.pointsRequired
            // For example, a current threshold of 100, a next threshold of 300 and 150 total
            // points give 50 / 200 = 0.25.
            pointsIntoLevel.toFloat() / pointsRange.toFloat()
        }
        progressView.setProgress(progress)
    }
}
