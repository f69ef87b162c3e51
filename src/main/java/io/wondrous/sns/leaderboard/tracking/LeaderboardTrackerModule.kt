/*
 * Dagger module that binds the Redshift tracker wherever LeaderboardsTracker is injected.
 */
package io.wondrous.sns.leaderboard.tracking

import dagger.Binds
import dagger.Module

@Module
interface LeaderboardTrackerModule {
    @Binds
    fun bindsLeaderboardsTracker(tracker: LeaderboardsRedshiftTracker): LeaderboardsTracker
}
