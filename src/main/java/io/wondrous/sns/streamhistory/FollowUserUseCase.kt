/*
 * Flips the follow state of the profile in a UserProfileResult and emits the new state. follow
 * only signals completion, so andThen supplies a Unit for toResult and success to carry, and the
 * map replaces that Unit with the requested state.
 */
package io.wondrous.sns.streamhistory

import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.profileresult.UserProfileResult
import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class FollowUserUseCase @Inject constructor(private val profileRepository: SnsProfileRepository) {

    operator fun invoke(result: UserProfileResult): Observable<Boolean> {
        // The opposite of the current state: a profile with following true is sent false, and
        // false is emitted.
        val isFavorite = !result.following
        return profileRepository.follow(result.tmgUserId, isFavorite, result.followSource, null)
                .subscribeOn(Schedulers.io())
                .andThen(Observable.just(Unit as Unit))
                .toResult()
                .success()
                .map { isFavorite }
    }
}
