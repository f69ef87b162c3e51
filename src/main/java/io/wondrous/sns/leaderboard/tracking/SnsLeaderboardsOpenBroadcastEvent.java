/*
 * Tab-scoped analytics event named "leaderboards_stream_view", with no properties of its own.
 */
package io.wondrous.sns.leaderboard.tracking;

public class SnsLeaderboardsOpenBroadcastEvent extends SnsLeaderboardsTabEvent<SnsLeaderboardsOpenBroadcastEvent> {

    public SnsLeaderboardsOpenBroadcastEvent() {
        super("leaderboards_stream_view");
    }
}
