/*
 * Streamer profile response in which each part wraps its data in a "result" object. The
 * broadcaster part is always declared. Leaderboard and battles default to null when they are not
 * included.
 */
package io.wondrous.sns.api.tmg.metadata.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse

/**
 * A streamer's profile with the parts asked for in "includes": the top fans leaderboard and the
 * battle wins. Parts that were not asked for are null.
 */
data class StreamerProfileResponse(
    @SerializedName("broadcaster")
    val broadcasterResult: BroadcasterResult,

    @SerializedName("leaderboard")
    val leaderboardResult: LeaderboardResult? = null,

    @SerializedName("battles")
    val battleResult: BattleResult? = null
) {
    /**
     * Unwraps broadcaster.result into the profile.
     */
    data class BroadcasterResult(
        @SerializedName("result")
        val profile: ProfileResponse
    )

    /**
     * The inner leaderboard may itself be null even when the part is present.
     */
    data class LeaderboardResult(
        @SerializedName("result")
        val leaderboard: Leaderboard?
    ) {
        /**
         * items is nullable, so an empty leaderboard may arrive as null rather than as an empty
         * list.
         */
        data class Leaderboard(
            @SerializedName("items")
            val items: List<LeaderboardItem>?
        ) {
            /**
             * One top-fan row: the user and their score as a Long.
             */
            data class LeaderboardItem(
                @SerializedName("user")
                val user: User,
                @SerializedName("score")
                val score: Long
            )

            /**
             * Only userId is non-null; the names and images may be absent.
             */
            data class User(
                @SerializedName("userId")
                val userId: String,
                @SerializedName("firstName")
                val firstName: String?,
                @SerializedName("lastName")
                val lastName: String?,
                @SerializedName("images")
                val profileImages: List<TmgProfilePhoto>?
            )
        }
    }

    /**
     * A null battle means no battle statistics came back.
     */
    data class BattleResult(
        @SerializedName("result")
        val battle: Battle?
    ) {
        data class Battle(
            @SerializedName("wins")
            val wins: Int
        )
    }
}
