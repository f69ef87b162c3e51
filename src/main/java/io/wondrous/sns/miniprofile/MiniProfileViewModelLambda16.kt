/*
 * Finds a user's medal rank in last week's top fans by comparing user ids against the first three
 * leaderboard entries, returning NONE when there is no match.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.wondrous.sns.data.model.SnsUserDetails

internal object MiniProfileViewModelLambda16 :Function2<List<SnsTopFansLeaderboardViewer>, SnsMiniProfile, BotwRank?> {

    override fun invoke(lastWeeksFans: List<SnsTopFansLeaderboardViewer>, liveProfile: SnsMiniProfile): BotwRank?  {
        // Throws if the profile has no user details.
        val userDetails: SnsUserDetails = liveProfile.userDetails!!
        val profileId: String? = userDetails.tmgUserId

        // Capping at the list size keeps short lists from being read past their end; an empty list
        // skips the loop and returns NONE.
        val maxRank: Int = Math.min(lastWeeksFans.size, 3)

        // Only the top three fans of last week get a medal rank
        for (rank in 0 until maxRank) {
            val user: SnsUserDetails = lastWeeksFans[rank].userDetails

            if (user.tmgUserId == profileId) {
                // Index 0 maps to GOLD, 1 to SILVER and 2 to BRONZE, so a match at index 1 yields
                // SILVER.
                return when (rank) {
                    0 -> BotwRank.GOLD
                    1 -> BotwRank.SILVER
                    else -> BotwRank.BRONZE
                }
            }
        }
        return BotwRank.NONE
    }


}
