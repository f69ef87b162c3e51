/*
 * String constants naming the two leaderboard ranking types.
 */
package io.wondrous.sns.api.parse.model;

public final class ParseLeaderboardType {
    public static final String TOP_DIAMONDS = "currency:DMD";
    public static final String MOST_POPULAR = "followers";
}
