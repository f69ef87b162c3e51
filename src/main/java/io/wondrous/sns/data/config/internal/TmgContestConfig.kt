/*
 * Reads contest settings from a ConfigContainer through private experiment descriptors in the
 * companion object. Every property is a getter, so each access queries the container again rather
 * than caching a value. The integer experiments are widened to Long for the time and TTL values,
 * and the boolean switches are all created with OFF.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.StringExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant.OFF

/**
 * Unlike TmgConsumablesConfig it implements no interface and holds no state other than config,
 * which defaults to a new EmptyConfigContainer.
 */
internal class TmgContestConfig(private val config: ConfigContainer = EmptyConfigContainer()) {

    /**
     * No default is given for the assets URL, and this is the only property typed as nullable.
     */
    val assetsBaseUrl: String?
        get() = ASSET_BASE_URL.getValue(config)

    val battlesPlacementEnabled: Boolean
        get() = BATTLES_PLACEMENT_ENABLED.isOn(config)

    /**
     * Backed by the contests.leaderboardTTL key with 120000 as its second argument, converted from
     * Int to Long on every read.
     */
    val contestsCacheTtl: Long
        get() = CONTESTS_CACHE_PERIOD.getValue(config).toLong()

    val diamondsToNextPlaceEnabled: Boolean
        get() = DIAMONDS_TO_NEXT_PLACE_ENABLED.isOn(config)

    /**
     * DIAMONDS_TO_NEXT_PLACE_TIME_MS is created with 20000 and widened to Long here.
     */
    val diamondsToNextPlaceTimeMs: Long
        get() = DIAMONDS_TO_NEXT_PLACE_TIME_MS.getValue(config).toLong()

    val enabled: Boolean
        get() = ENABLED.isOn(config)

    val resultsPopupInStreamEnabled: Boolean
        get() = RESULTS_POPUP_IN_STREAM_ENABLED.isOn(config)

    /**
     * Created with 8000, so without an override this returns 8000L.
     */
    val streamShowNextTimeMs: Long
        get() = STREAM_SHOW_NEXT_TIME_MS.getValue(config).toLong()

    val streamerPlacementEnabled: Boolean
        get() = STREAMER_PLACEMENT_ENABLED.isOn(config)

    val viewerContestsBattlesPlacementEnabled: Boolean
        get() = VIEWER_CONTESTS_BATTLES_PLACEMENT_ENABLED.isOn(config)

    val viewerContestsPlacementEnabled: Boolean
        get() = VIEWER_CONTESTS_PLACEMENT_ENABLED.isOn(config)

    val viewerPlacementEnabled: Boolean
        get() = VIEWER_PLACEMENT_ENABLED.isOn(config)

    /**
     * Private descriptors, so other classes reach these keys only through the getters above;
     * booleans are created with OFF and integers with a fixed number as their second argument.
     */
    companion object {
        private val ENABLED = BooleanExperiment.createExperiment("contests.enabled", OFF)
        private val ASSET_BASE_URL = StringExperiment.createExperiment("contests.assetsBaseUrl")
        private val STREAMER_PLACEMENT_ENABLED = BooleanExperiment.createExperiment("contests.streamerPlacementEnabled", OFF)
        private val VIEWER_PLACEMENT_ENABLED = BooleanExperiment.createExperiment("contests.viewerPlacementEnabled", OFF)
        private val BATTLES_PLACEMENT_ENABLED =
            BooleanExperiment.createExperiment("contests.battlesPlacementEnabled", OFF)
        private val STREAM_SHOW_NEXT_TIME_MS =
            IntegerExperiment.createExperiment("contests.streamShowNextTimeMs", 8000)
        private val DIAMONDS_TO_NEXT_PLACE_ENABLED =
            BooleanExperiment.createExperiment("contests.diamondsToNextPlaceEnabled", OFF)
        private val DIAMONDS_TO_NEXT_PLACE_TIME_MS =
            IntegerExperiment.createExperiment("contests.diamondsToNextPlaceTimeMs", 20000)
        private val RESULTS_POPUP_IN_STREAM_ENABLED =
            BooleanExperiment.createExperiment("contests.resultsPopupInStreamEnabled", OFF)
        private val CONTESTS_CACHE_PERIOD =
            IntegerExperiment.createExperiment("contests.leaderboardTTL", 120000)
        private val VIEWER_CONTESTS_PLACEMENT_ENABLED =
            BooleanExperiment.createExperiment("contests.viewerContestPlacementEnabled", OFF)
        private val VIEWER_CONTESTS_BATTLES_PLACEMENT_ENABLED =
            BooleanExperiment.createExperiment("contests.viewerContestBattlesPlacementEnabled", OFF)
    }
}
