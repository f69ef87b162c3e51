package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.ProfileRepository
import unnamed.xu1

/**
 * Delegates to the repository's hiSent query for the given user id.
 */
internal class HiSentLookup(private val profileRepository: ProfileRepository) : (String) -> xu1 {
    override fun invoke(userId: String): xu1 {
        return profileRepository.hiSent(userId)
    }
}
