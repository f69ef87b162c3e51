package io.wondrous.sns.data.model

/**
 * An entry of a leaderboard shown on a profile: the user and their score.
 */
data class SnsLeaderboardItem(
    val user: User,
    val score: Long
) {
    /**
     * The few user details a leaderboard entry shows.
     */
    data class User(
        val userId: String,
        val firstName: String?,
        val lastName: String?,
        val profileImages: List<ProfilePhoto>
    ) {
        val fullName: String?
            get() = Profiles.formatFullName(firstName, lastName)
    }
}
