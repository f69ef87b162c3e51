/*
 * Declares the wiring for the viewer's level progress screen in the same shape as the streamer
 * one. Module binds the viewer navigator and progress source to the shared interfaces, builds a
 * points formatter and supplies the viewer theme attribute and style. Component injects these into
 * LevelViewerProgressFragment.
 */
package io.wondrous.sns.levels.progress.viewer;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.R;
import io.wondrous.sns.levels.info.LevelInfoNavigator;
import io.wondrous.sns.levels.info.LevelViewerInfoNavigator;
import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter;
import io.wondrous.sns.levels.progress.common.LevelProgressSource;
import io.wondrous.sns.theme.SnsFeatureTheme;
import io.wondrous.sns.theme.SnsTheme;

public interface LevelViewerProgress {
    abstract class Module {
        abstract LevelInfoNavigator bindsNavigator(LevelViewerInfoNavigator levelInfoNavigator);

        abstract LevelProgressSource bindsLevelSource(LevelViewerProgressSource levelProgressSource);

        static LevelProgressPointsFormatter progressPointsFormatter(Fragment fragment) {
            // The fragment must be attached when this runs, since requireContext throws otherwise;
            // the viewer variant formats points with sns_levels_xp_format.
            return new LevelProgressPointsFormatter(fragment.requireContext(), R.string.sns_levels_xp_format);
        }

        static SnsTheme providesTheme() {
            return new SnsFeatureTheme(R.attr.snsLevelProgressViewerTheme, R.style.Sns_LevelProgress_Viewer);
        }
    }

    interface Component {
        void inject(LevelViewerProgressFragment fragment);
    }
}
