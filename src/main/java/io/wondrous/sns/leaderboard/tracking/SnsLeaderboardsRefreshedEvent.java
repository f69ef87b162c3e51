/*
 * Tab-scoped analytics event named "leaderboards_refreshed", adding no properties itself.
 */
package io.wondrous.sns.leaderboard.tracking;

public class SnsLeaderboardsRefreshedEvent extends SnsLeaderboardsTabEvent<SnsLeaderboardsRefreshedEvent> {

    public SnsLeaderboardsRefreshedEvent() {
        super("leaderboards_refreshed");
    }
}
