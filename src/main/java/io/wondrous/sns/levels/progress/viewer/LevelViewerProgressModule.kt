/*
 * Supplies this feature's dependencies: a points formatter with the XP label format, bound to an
 * attached fragment's context, and the feature theme pairing a theme attribute with a default
 * style.
 */
package io.wondrous.sns.levels.progress.viewer

import androidx.fragment.app.Fragment

import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme

import sns.core.R

internal object LevelViewerProgressModule {

    @JvmStatic
    fun progressPointsFormatter(fragment: Fragment): LevelProgressPointsFormatter {
        return LevelProgressPointsFormatter(fragment.requireContext(), R.string.sns_levels_xp_format)
    }

    @JvmStatic
    fun providesTheme(): SnsTheme = SnsFeatureTheme(R.attr.snsLevelProgressViewerTheme, R.style.Sns_LevelProgress_Viewer)
}
