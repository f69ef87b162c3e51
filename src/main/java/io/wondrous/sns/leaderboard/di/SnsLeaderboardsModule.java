/*
 * Binds LeaderboardsTracker to the Redshift implementation, so each request for the interface
 * receives a LeaderboardsRedshiftTracker.
 */
package io.wondrous.sns.leaderboard.di;

import dagger.Binds;
import dagger.Module;

import io.wondrous.sns.leaderboard.tracking.LeaderboardsRedshiftTracker;
import io.wondrous.sns.leaderboard.tracking.LeaderboardsTracker;

@Module
abstract class SnsLeaderboardsModule {

    @Binds
    abstract LeaderboardsTracker bindsLeaderboardsTracker(LeaderboardsRedshiftTracker redshiftTracker);
}
