/*
 * Loads the profile of the streamer whose user id is injected, adds the like and viewer totals of
 * their most recent broadcast when one exists, and exposes the outcome as separate success and
 * failure streams. Favorite clicks flow through a subject into a follow request, and every
 * finished follow reruns the profile load so the counts refresh. Live config is fetched, shared,
 * and mapped into render settings, an about-me line limit and follow-button visibility.
 */
package io.wondrous.sns.broadcast.end.extended

import androidx.lifecycle.ViewModel

import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.model.UserRenderConfig

import javax.inject.Inject
import javax.inject.Named

class BroadcastEndExtendedViewModel @Inject constructor(
    @Named("broadcast-end-user-id") tmgUserId: String,
    metadataRepository: MetadataRepository,
    videoRepository: VideoRepository,
    configRepository: ConfigRepository,
    profileRepository: SnsProfileRepository
) : ViewModel() {

    /**
     * A PublishSubject keeps no items, so clicks made while nothing observes the profile streams
     * start no follow.
     */
    private val onFavorite = PublishSubject.create<StreamerProfile>()
    /**
     * switchMap drops a pending follow when another click arrives. Follow errors are swallowed, so
     * a failed follow still emits Unit and still triggers a reload.
     */
    private val followStreamer: Observable<Unit> = onFavorite
        .switchMap { profile ->
            profileRepository.follow(profile.user.objectId, true, "stream_share_end_stream_viewer", null)
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .andThen(Observable.just(Unit))
        }

    // Reloaded each time the streamer gets followed
    private val streamerProfile: Observable<Result<StreamerProfileWithLikesAndViews>> = metadataRepository.getStreamerProfile(tmgUserId)
            .flatMap {
                val mostRecentBroadcastId = it.userBroadcastDetails?.mostRecentBroadcast?.id
                // Without a recent broadcast, likes and views keep their default of 0.
                if (mostRecentBroadcastId == null) {
                    Single.just(StreamerProfileWithLikesAndViews(it))
                } else {
                    videoRepository.getBroadcast(mostRecentBroadcastId).map { video ->
                        StreamerProfileWithLikesAndViews(
                            it,
                            likes = video.likes.totalLikes,
                            views = video.totalViewers
                        )
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .toObservable()
            .repeatWhen { followStreamer }
            .toResult()
            .replay(1)
            .refCount()

    private val liveConfig: Observable<LiveConfig> = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * success() and error() both read the shared, replayed result, so one load serves both streams
     * and late subscribers get the latest result.
     */
    val streamerProfileResponse: Observable<StreamerProfileWithLikesAndViews> = streamerProfile.success()

    val streamerProfileFail: Observable<Throwable> = streamerProfile.error()

    val renderConfig: Observable<UserRenderConfig> = liveConfig
        .map { UserRenderConfig(it.isGenderDisplayEnabled, it.isLocationDisplayEnabled, it.isAgeDisplayEnabled, it.isHideIfNotEnoughDataEnabled) }

    val aboutMeMaxLines: Observable<Int> = liveConfig.map { it.broadcastEndConfig.viewerExtendedEndScreen.aboutMaxLines }

    /**
     * If loading the config fails, the button falls back to shown.
     */
    val isFollowButtonEnabled: Observable<Boolean> = liveConfig
        .map { it.broadcastEndConfig.showFavoriteButtonInSuggestions }
        .onErrorReturnItem(true)

    fun onFavoriteClicked(streamerProfile: StreamerProfile) {
        onFavorite.onNext(streamerProfile)
    }
}
