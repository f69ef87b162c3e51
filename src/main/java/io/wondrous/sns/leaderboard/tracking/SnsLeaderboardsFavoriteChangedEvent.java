/*
 * Tab-scoped analytics event named "leaderboards_favorite"; setFavorited records the new state
 * under "favorited".
 */
package io.wondrous.sns.leaderboard.tracking;

public class SnsLeaderboardsFavoriteChangedEvent extends SnsLeaderboardsTabEvent<SnsLeaderboardsFavoriteChangedEvent> {

    public SnsLeaderboardsFavoriteChangedEvent() {
        super("leaderboards_favorite");
    }

    void setFavorited(boolean favorited) {
        put("favorited", favorited);
    }
}
