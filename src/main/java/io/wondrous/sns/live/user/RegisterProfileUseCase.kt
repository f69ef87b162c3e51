package io.wondrous.sns.live.user

import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Profile
import javax.inject.Provider
import unnamed.RxCompletable
import unnamed.RxSingle

/**
 * Subscribes on a [RxSingle] to retrieve a [Profile] and on that [Profile] registers a
 * profile using a [SnsProfileRepository]
 */

class RegisterProfileUseCase(
        private val userProvider: RxSingle<Profile>,
        private val profileRepo: Provider<SnsProfileRepository>
) {

    /**
     * Registers the user's [Profile]
     */
    fun register(): RxCompletable =
            userProvider.flatMapCompletable { me ->
                profileRepo.get().setProfile(me)
            }
}
