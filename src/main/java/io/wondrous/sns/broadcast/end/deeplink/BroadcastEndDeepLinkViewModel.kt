/*
 * Loads a streamer's profile for the broadcast end screen and adds the total likes and viewers of
 * that streamer's most recent broadcast, if there is one. The profile request is reissued every
 * time a follow triggered by onFavoriteClicked finishes, whether it worked or failed, so the
 * screen shows fresh follow state and counts. The profile stream and the live config stream are
 * each shared and replay their latest value. The success and failure streams read the same shared
 * profile result, so both see one request.
 */
package io.wondrous.sns.broadcast.end.deeplink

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
import io.wondrous.sns.data.model.metadata.StreamerProfile

import javax.inject.Inject
import javax.inject.Named

class BroadcastEndDeepLinkViewModel @Inject constructor(
    @Named("broadcast-end-user-id") tmgUserId: String,
    metadataRepository: MetadataRepository,
    videoRepository: VideoRepository,
    configRepository: ConfigRepository,
    profileRepository: SnsProfileRepository
) : ViewModel() {

    private val onFavorite = PublishSubject.create<StreamerProfile>()
    /**
     * switchMap drops a follow still in flight when a new click arrives. Errors become Unit so
     * that this trigger stream never terminates, and a failed follow still causes a reload.
     */
    private val followStreamer = onFavorite.switchMap { profile ->
        profileRepository.follow(profile.user.objectId, true, "stream_share_end_stream_viewer", null)
            .subscribeOn(Schedulers.io())
            .andThen(Observable.just(Unit))
            .onErrorReturnItem(Unit)
    }

    private val streamerProfile = metadataRepository.getStreamerProfile(tmgUserId)
        .flatMap { profile ->
            val totalMostRecentBroadcastLikesAndViewers = profile.userBroadcastDetails?.mostRecentBroadcast?.id?.let { mostBroadcastId ->
                videoRepository.getBroadcast(mostBroadcastId)
                    .map { snsVideo ->
                        StreamerProfileWithLikesAndViews(
                            streamerProfile = profile,
                            likes = snsVideo.totalLikes,
                            views = snsVideo.totalViewers
                        )
                    }
            } ?: Single.just(
                StreamerProfileWithLikesAndViews(profile)
            )
            totalMostRecentBroadcastLikesAndViewers
        }
        .subscribeOn(Schedulers.io())
        .toObservable()
        .repeatWhen { followStreamer }
        .toResult()
        .replay(1)
        .refCount()

    private val liveConfig = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    val streamerProfileResponse: Observable<StreamerProfileWithLikesAndViews> = streamerProfile.success()
    val streamerProfileFail: Observable<Throwable> = streamerProfile.error()
    val showGender: Observable<Boolean> = liveConfig.map { it.isGenderDisplayEnabled }
    val aboutMeMaxLines: Observable<Int> = liveConfig.map { it.broadcastEndDeeplinkConfig.aboutMaxLines }

    /**
     * Pushes the profile into onFavorite, which starts the follow-then-reload chain above.
     */
    fun onFavoriteClicked(streamerProfile: StreamerProfile) {
        onFavorite.onNext(streamerProfile)
    }
}
