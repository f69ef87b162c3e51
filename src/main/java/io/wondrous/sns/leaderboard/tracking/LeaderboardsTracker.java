/*
 * Callback contract for leaderboard analytics, with one method per user action such as opening,
 * changing slice, favoriting or refreshing, plus a flush call.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.leaderboard.LeaderboardSlice;
import io.wondrous.sns.leaderboard.LeaderboardType;

public interface LeaderboardsTracker {

    void onLeaderboardsOpened();

    void onSliceSelected(LeaderboardSlice slice, LeaderboardType type);

    void onOpenBroadcast(LeaderboardType type);

    void onOpenProfile(LeaderboardType type);

    void onFavoriteChanged(LeaderboardType type, boolean isFavorite);

    void onRefreshed(LeaderboardType type);

    void flush();

    void onMostPopularActivated();

    void onMostDiamondsActivated();
}
