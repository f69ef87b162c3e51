/*
 * Loads the mini profile for the user in a params update and returns the result as an Observable.
 * The form of the user id decides which repository lookup is used. The object id of the video's
 * user is passed as the second argument, or null when there is no video.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.miniprofile.MiniProfileViewModel.ParamsUpdate
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.userids.UserIds
import io.reactivex.ObservableSource

internal class MiniProfileObservableSource(
    private val profileRepository: ProfileRepository
) : (ParamsUpdate) -> ObservableSource<out SnsMiniProfile> {

    override fun invoke(update: ParamsUpdate): ObservableSource<out SnsMiniProfile> {
        val userId = update.userId
        // if not available, it'll be passed by null
        val videoId = update.video?.userDetails?.user?.objectId
        // Ids that UserIds recognises as network user ids use the network lookup, and all other
        // ids use the plain lookup.
        val observable = if (UserIds.isTmgUserId(userId)) {
            profileRepository.getMiniProfileFromNetworkUserId(userId, videoId)
        } else {
            profileRepository.getMiniProfile(userId, videoId)
        }
        return observable.toObservable()
    }
}
