package io.wondrous.sns.data.model

/**
 * A user's rank among a streamer's top three fans of the last week ("best of the week").
 */
enum class BotwRank {
    GOLD,
    SILVER,
    BRONZE,
    NONE;

    companion object {

        /**
         * The rank of the user of [miniProfile] among [fans] (sorted best first): first is GOLD,
         * second SILVER, third BRONZE; NONE otherwise.
         */
        @JvmStatic
        fun from(fans: List<SnsTopFansLeaderboardViewer>, miniProfile: SnsMiniProfile): BotwRank {
            val userId = miniProfile.userDetails?.tmgUserId ?: return NONE
            return when (fans.take(3).indexOfFirst { it.userDetails.tmgUserId == userId }) {
                0 -> GOLD
                1 -> SILVER
                2 -> BRONZE
                else -> NONE
            }
        }
    }
}
