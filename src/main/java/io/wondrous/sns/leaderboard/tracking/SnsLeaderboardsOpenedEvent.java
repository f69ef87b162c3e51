/*
 * Analytics event named "leaderboards_start", built on Event rather than the tab-scoped base.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.tracking.Event;

public class SnsLeaderboardsOpenedEvent extends Event<SnsLeaderboardsOpenedEvent> {

    public SnsLeaderboardsOpenedEvent() {
        super("leaderboards_start");
    }
}
