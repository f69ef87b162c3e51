/*
 * Analytics event named "leaderboards_most_popular_opened", built directly on Event and adding no
 * properties of its own.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.tracking.Event;

public class SnsLeaderboardsMostPopularActivedEvent extends Event<SnsLeaderboardsMostPopularActivedEvent> {

    public SnsLeaderboardsMostPopularActivedEvent() {
        super("leaderboards_most_popular_opened");
    }
}
