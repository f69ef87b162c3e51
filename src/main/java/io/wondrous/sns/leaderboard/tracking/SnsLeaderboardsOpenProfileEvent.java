/*
 * Tab-scoped analytics event named "leaderboards_open_profile", with no properties of its own.
 */
package io.wondrous.sns.leaderboard.tracking;

public class SnsLeaderboardsOpenProfileEvent extends SnsLeaderboardsTabEvent<SnsLeaderboardsOpenProfileEvent> {

    public SnsLeaderboardsOpenProfileEvent() {
        super("leaderboards_open_profile");
    }
}
