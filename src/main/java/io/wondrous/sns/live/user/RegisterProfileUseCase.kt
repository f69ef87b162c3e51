package io.wondrous.sns.live.user

import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Profile
import javax.inject.Provider
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Subscribes on a [Single] to retrieve a [Profile] and on that [Profile] registers a
 * profile using a [SnsProfileRepository]
 */

class RegisterProfileUseCase(
        private val userProvider: Single<Profile>,
        private val profileRepo: Provider<SnsProfileRepository>
) {

    /**
     * Registers the user's [Profile]
     */
    fun register(): Completable =
            userProvider.flatMapCompletable { me ->
                profileRepo.get().setProfile(me)
            }
}
