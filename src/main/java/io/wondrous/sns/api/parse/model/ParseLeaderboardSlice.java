/*
 * String constants naming the leaderboard time ranges.
 */
package io.wondrous.sns.api.parse.model;

public final class ParseLeaderboardSlice {
    public static final String WEEK = "week";
    public static final String TODAY = "today";
    public static final String NOW = "now";
    public static final String TOTAL = "total";
}
