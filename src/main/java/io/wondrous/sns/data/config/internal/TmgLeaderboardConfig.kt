/*
 * Builds the leaderboard settings from the "leaderboards" section: the in-stream and global
 * boards, contests, time slices, and the weekly reset announcement. Three flags differ from the
 * container's own default. The in-stream flag follows the host app's setting, and the location
 * display and the global board are on unless turned off. The weekly reset day is parsed into a
 * DayOfWeek.
 */
package io.wondrous.sns.data.config.internal

import com.meetme.util.time.DayOfWeek

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.LeaderboardConfig
import io.wondrous.sns.data.config.LegacyHostAppConfig

/**
 * Leaderboard settings read from the "leaderboards" section of the config; the in-stream
 * leaderboard defaults to the host app's setting.
 */
internal class TmgLeaderboardConfig(
    private val legacyHostConfig: LegacyHostAppConfig,
    private val config: ConfigContainer = EmptyConfigContainer()
) : LeaderboardConfig {

    /**
     * Resolved again on each access, so nothing is cached.
     */
    private val leaderboards: ConfigContainer
        get() = config.getContainer("leaderboards")

    /**
     * The host app's setting applies only when the config leaves this key out. A value in the
     * config wins.
     */
    override val isEnabledInStream: Boolean
        get() = leaderboards.getBoolean("inStreamEnabled", legacyHostConfig.isInStreamLeaderboardEnabled)

    override val previousWeekTopEnabled: Boolean
        get() = leaderboards.getBoolean("previousWeekTopEnabled")

    /**
     * On unless the config turns it off.
     */
    override val isLocationDisplayEnabled: Boolean
        get() = leaderboards.getBoolean("locationDisplayEnabled", true)

    override val contestCountdownEnabled: Boolean
        get() = leaderboards.getBoolean("contest.countdownEnabled")

    override val contestSelfPlacementEnabled: Boolean
        get() = leaderboards.getBoolean("contest.selfPlacementEnabled")

    override val liveConstestsSwipeEnabled: Boolean
        get() = leaderboards.getBoolean("contest.liveSwipeEnabled")

    override val liveIndicatorEnabled: Boolean
        get() = leaderboards.getBoolean("liveIndicatorEnabled")

    /**
     * On unless the config turns it off, so the global board shows by default.
     */
    override val globalLeaderboardEnabled: Boolean
        get() = leaderboards.getBoolean("global.enabled", true)

    override val mostPopularEnabled: Boolean
        get() = leaderboards.getBoolean("global.mostPopularEnabled")

    override val battleWinsEnabled: Boolean
        get() = leaderboards.getBoolean("global.battleWinsEnabled")

    override val timeSlices: List<String>
        get() = leaderboards.getStringList("global.timeSlices")

    /**
     * No fallback is applied here. It may be null or name a slice that is not listed in
     * timeSlices.
     */
    override val defaultTimeSlice: String?
        get() = leaderboards.getString("global.defaultTimeSlice")

    override val showWeeklyResetAnnouncement: Boolean
        get() = leaderboards.getBoolean("weeklyReset.announcementEnabled")

    /**
     * Matches a DayOfWeek constant by name, ignoring case. A missing key or an unmatched name
     * gives null.
     */
    override val weeklyResetDayOfWeek: DayOfWeek?
        get() = leaderboards.getString("weeklyReset.dayOfWeek")
            ?.let { day -> DayOfWeek.values().firstOrNull { it.name.equals(day, ignoreCase = true) } }
}
