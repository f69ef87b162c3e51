/*
 * Maps a user id to the repository's hiSent completable, so the lookup can be used as a function
 * over user ids.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.ProfileRepository
import io.reactivex.CompletableSource

internal class HiSentLookup(private val profileRepository: ProfileRepository) : (String) -> CompletableSource {
    override fun invoke(userId: String): CompletableSource {
        return profileRepository.hiSent(userId)
    }
}
