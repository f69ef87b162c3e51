/*
 * Analytics event named "leaderboards_most_diamonds_opened", built directly on Event and carrying
 * no extra properties.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.tracking.Event;

public class SnsLeaderboardsMostDiamondsActivatedEvent extends Event<SnsLeaderboardsMostDiamondsActivatedEvent> {

    public SnsLeaderboardsMostDiamondsActivatedEvent() {
        super("leaderboards_most_diamonds_opened");
    }
}
