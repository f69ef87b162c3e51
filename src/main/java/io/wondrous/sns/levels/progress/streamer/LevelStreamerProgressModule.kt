/*
 * Supplies the streamer-specific parts of the level progress screen. These are a points formatter
 * that uses the streamer points template and the fragment's context, and a feature theme that
 * pairs a theme attribute with a style.
 */
package io.wondrous.sns.levels.progress.streamer

import androidx.fragment.app.Fragment
import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import sns.core.R

internal object LevelStreamerProgressModule {

    @JvmStatic
    fun progressPointsFormatter(fragment: Fragment): LevelProgressPointsFormatter {
        // requireContext throws if the fragment is not attached, so the formatter can only be
        // built while it is.
        val context = fragment.requireContext()
        return LevelProgressPointsFormatter(context, R.string.sns_levels_sp_format)
    }

    @JvmStatic
    fun providesTheme(): SnsTheme =
        SnsFeatureTheme(
            R.attr.snsLevelProgressStreamerTheme,
            R.style.Sns_LevelProgress_Streamer
        )
}
