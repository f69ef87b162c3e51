/*
 * Lists the four time windows that a leaderboard can cover.
 */
package io.wondrous.sns.data.model;

public enum SnsLeaderboardPeriod {
    NOW, WEEK, TOTAL, TODAY;
}
