/*
 * Enumerates three leaderboard kinds: diamonds, popularity and battle wins.
 */
package io.wondrous.sns.data.model;

public enum SnsLeaderboardType {
    DIAMONDS,

    POPULAR,

    BATTLE_WINS
}
