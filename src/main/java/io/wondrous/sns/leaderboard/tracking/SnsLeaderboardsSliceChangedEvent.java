/*
 * Tab-scoped analytics event named "leaderboards_slice_selected".
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.leaderboard.LeaderboardSlice;

public class SnsLeaderboardsSliceChangedEvent extends SnsLeaderboardsTabEvent<SnsLeaderboardsSliceChangedEvent> {

    public SnsLeaderboardsSliceChangedEvent() {
        super("leaderboards_slice_selected");
    }

    /**
     * Stores the slice's logs marker under "new_slice" and returns this so it can be chained; a
     * null slice throws NullPointerException.
     */
    SnsLeaderboardsSliceChangedEvent newSlice(LeaderboardSlice slice) {
        put("new_slice", slice.getLogsMarker());
        return this;
    }
}
