/*
 * Decides whose challenges are being viewed and derives display data from that. The viewed id
 * comes from UserInfo or, if that is empty, from the profile repository. Comparing it with the
 * signed-in id gives a flag that picks the display mode, the streamer-info role and whether a
 * profile first name is fetched for the title.
 */
package io.wondrous.sns.challenges.usecase

import com.meetme.utils.rxjava.switchIfTrueOrElseEmptyOption
import io.wondrous.sns.challenges.main.data.DisplayMode
import io.wondrous.sns.challenges.main.data.UserInfo
import io.wondrous.sns.data.SnsProfileRepository
import sns.option.toOption
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ChallengesUserUseCase @Inject constructor(
    private val profileRepository: SnsProfileRepository,
    private val userInfo: UserInfo
) {

    val userId: Observable<String>

    /**
     * Shared and replayed so that userId and the comparison below reuse one repository lookup.
     */
    private val currentUserId = profileRepository.currentUserId()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    init {
        // Without an explicit user id the challenges of the current user are shown
        userId = if (userInfo.userId.isNullOrEmpty()) {
            currentUserId
        } else {
            Observable.just(userInfo.userId)
        }
    }

    /**
     * Declared after init because it reads userId. A given id "42" while signed in as "42" gives
     * false.
     */
    private val openOtherUserChallenges = Observable.combineLatest(currentUserId, userId) { currentUserId, userId ->
        currentUserId != userId
    }
        .replay(1)
        .refCount()

    val displayMode = openOtherUserChallenges.map {
        if (it) DisplayMode.OTHER_USER else DisplayMode.CURRENT_USER
    }.replay(1).refCount()

    val showStreamerInfo = displayMode.map { it == DisplayMode.OTHER_USER }
        .switchIfTrueOrElseEmptyOption { Observable.just(userInfo.role.toOption()) }

    val titleNameOption = openOtherUserChallenges.switchIfTrueOrElseEmptyOption { userId.switchMap { userId ->
        profileRepository
            .getProfile(userId)
            .map { it.firstName.toOption() }
            .subscribeOn(Schedulers.io())
            .toObservable()
    }
    }
}
