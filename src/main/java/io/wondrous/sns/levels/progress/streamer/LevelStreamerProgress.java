/*
 * Declares the dependency wiring for the streamer's level progress screen. Module binds the
 * streamer navigator and progress source to the shared LevelInfoNavigator and LevelProgressSource
 * types, builds a points formatter and supplies the streamer theme. Component injects these into
 * LevelStreamerProgressFragment.
 */
package io.wondrous.sns.levels.progress.streamer;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.R;
import io.wondrous.sns.levels.info.LevelInfoNavigator;
import io.wondrous.sns.levels.info.LevelStreamerInfoNavigator;
import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter;
import io.wondrous.sns.levels.progress.common.LevelProgressSource;
import io.wondrous.sns.theme.SnsFeatureTheme;
import io.wondrous.sns.theme.SnsTheme;

public interface LevelStreamerProgress {
    abstract class Module {
        abstract LevelInfoNavigator bindsNavigator(LevelStreamerInfoNavigator levelInfoNavigator);

        abstract LevelProgressSource bindsLevelSource(LevelStreamerProgressSource levelProgressSource);

        static LevelProgressPointsFormatter progressPointsFormatter(Fragment fragment) {
            // requireContext throws if the fragment is not attached, so this may only run once the
            // fragment has a context; the streamer variant formats points with
            // sns_levels_sp_format.
            return new LevelProgressPointsFormatter(fragment.requireContext(), R.string.sns_levels_sp_format);
        }

        static SnsTheme providesTheme() {
            return new SnsFeatureTheme(R.attr.snsLevelProgressStreamerTheme, R.style.Sns_LevelProgress_Streamer);
        }
    }

    interface Component {
        void inject(LevelStreamerProgressFragment fragment);
    }
}
