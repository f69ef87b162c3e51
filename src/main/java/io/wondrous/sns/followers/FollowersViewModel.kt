/*
 * Turns taps on the favorites blast header into checks of whether a followers blast can be sent,
 * and splits the outcome into a success stream and an error stream for the view. Each tap emits
 * into a subject, and switchMap starts a repository call on the io scheduler, dropping any earlier
 * call still pending. Outcomes are wrapped in Result so that an error doesn't end the chain.
 * share() lets both streams use one upstream subscription, so a tap makes one call.
 */
package io.wondrous.sns.followers

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.FollowRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsFollowerBlast
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.favorites.FollowersDataSource
import io.wondrous.sns.tracker.SnsTracker
import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class FollowersViewModel @Inject constructor(
    repository: FollowRepository,
    configRepository: ConfigRepository,
    profileRepository: SnsProfileRepository,
    tracker: SnsTracker,
    followersFactory: FollowersDataSource.Factory
) : AbsFollowersViewModel(
    repository,
    configRepository,
    tracker,
    profileRepository,
    followersFactory
) {
    /**
     * PublishSubject keeps nothing, so taps made while neither stream is observed are lost.
     */
    private val favoriteBlastHeaderClick = PublishSubject.create<Unit>()

    private val _favoritesBlastResponse: Observable<Result<SnsFollowerBlast>> = favoriteBlastHeaderClick
        .switchMap {
            followRepository.canSendFollowersBlast()
                .subscribeOn(Schedulers.io())
                .map { Result.success(it) }
                .onErrorReturn { Result.fail(it) }
                .toObservable()
        }
        .share()
    /**
     * Each successful check is wrapped in a LiveDataEvent holding its data.
     */
    private val followerBlastResponse: Observable<LiveDataEvent<SnsFollowerBlast>> =
        _favoritesBlastResponse
            .filter { it.isSuccess }
            .map { LiveDataEvent(it.data) }
    /**
     * Each failed check emits its Throwable here, and the stream stays alive for later taps.
     */
    private val followerBlastError: Observable<Throwable> = _favoritesBlastResponse
        .filter { it.isSuccess.not() }
        .map { it.error }

    fun getFollowerBlastError() = followerBlastError
    fun getFollowerBlastResponse() = followerBlastResponse

    fun onFavoriteBlastHeaderClick() {
        favoriteBlastHeaderClick.onNext(Unit)
    }
}
