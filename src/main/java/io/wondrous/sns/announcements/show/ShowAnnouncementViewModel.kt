/*
 * Turns one show announcement, chosen by its injected id, into UI state and events for an
 * announcement screen. The announcement feeds a streamer profile fetch, and most public streams
 * derive from that shared profile. User actions enter through the on* methods as PublishSubject
 * events, which are combined with the latest profile and current user id. Favorite state is kept
 * locally, then synced through the profile repository, and the confirmed or reverted value is
 * emitted back.
 */
package io.wondrous.sns.announcements.show

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.announcements.GetAnnouncementUseCase
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.StreamerProfileParams
import io.wondrous.sns.data.model.announcement.ShowAnnouncement
import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.data.model.userids.TmgUserId
import javax.inject.Inject
import javax.inject.Named
import sns.option.Option
import sns.option.orElse
import sns.option.toOption

class ShowAnnouncementViewModel @Inject constructor(
    @Named("announcement-id") private val showId: String,
    getAnnouncementUseCase: GetAnnouncementUseCase,
    private val profile: SnsProfileRepository,
    metadata: MetadataRepository
) : ViewModel() {
    private val show = getAnnouncementUseCase.repo.getAnnouncements()
        .map {
            // If no ShowAnnouncement has the injected id, first throws and the stream errors
            // instead of emitting.
            it.filterIsInstance<ShowAnnouncement>()
                .first { it.id == showId }
        }
        .subscribeOn(Schedulers.io())
        .replay(1).refCount()
    private val currentUserId = profile.currentUserId()
        .subscribeOn(Schedulers.io())
        .replay(1).refCount()
    /**
     * Each announcement triggers a fetch of its user's profile with broadcast data; wrapping it
     * with toResult lets success() and error() below split one shared fetch.
     */
    private val profileResult = show
        .flatMapSingle {
            metadata.getStreamerProfile(
                it.userId.toString(),
                listOf(StreamerProfileParams.BROADCAST.value)
            )
                .subscribeOn(Schedulers.io())
        }
        .toResult()
        .replay(1).refCount()
    private val streamerProfile = profileResult.success()
    /**
     * A failed profile fetch becomes a Unit event that dismiss uses to close the screen.
     */
    private val profileError = profileResult.error().map { }

    private val closeClick = PublishSubject.create<Unit>()
    val showUrl = show
        .toResult()
        .success()
        .map { it.webPageUrl }
    val avatar = streamerProfile
        .map { it.profilePicSquare.toOption() }
    val profileName = streamerProfile
        .map { it.fullName.orEmpty() }
    private val favoriteClick = PublishSubject.create<Unit>()
    private val favoriteChange = PublishSubject.create<Boolean>()
    private val initialFavoriteState = streamerProfile
        .map { it.isFollowing }
        .replay(1).refCount()
    /**
     * Clicks arrive as empty options and explicit changes as defined ones; the initial follow
     * state seeds scan, so from true a click gives false and a second click true.
     */
    private val localIsFavorite = Observable.merge(
        favoriteClick.map { Option.empty<Boolean>() },
        favoriteChange.map { it.toOption() }
    )
        .startWith(initialFavoriteState.take(1).map { it.toOption() })
        .scan(::mapFavoriteChange)
        .filter { it.isDefined() }
        .map { it.get() }
    /**
     * skip(1) drops the seeded initial state so only user changes reach the server; share keeps
     * one follow call per change although isFavorite and favorited both subscribe.
     */
    private val syncIsFavorite = localIsFavorite
        .skip(1)
        .withLatestFrom(
            streamerProfile,
            BiFunction { isFavorite: Boolean, profile: StreamerProfile ->
                FavoriteChange(profile.tmgUserId, isFavorite)
            }
        )
        .flatMap(::syncFavorite)
        .share()
    /**
     * Emits the initial state once, then only values returned by the sync, so a failed follow
     * shows the reverted state.
     */
    val isFavorite = Observable.merge(
        localIsFavorite.take(1),
        syncIsFavorite
    )
    val favorited = syncIsFavorite
        .filter { it }
        .map { }
    /**
     * True when the streamer is the signed-in user; combineLatest waits for both values.
     */
    private val isUserSameAsSelf = Observable.combineLatest(
        streamerProfile,
        currentUserId,
        BiFunction { streamerProfile: StreamerProfile, currentUserId: String ->
            streamerProfile.tmgUserId == currentUserId
        }
    )
        .replay(1).refCount()
    /**
     * The favorite prompt shows only when the user neither follows nor is the streamer.
     */
    val showFavorite = initialFavoriteState
        .withLatestFrom(
            isUserSameAsSelf,
            BiFunction { isFavorite: Boolean, isUserSameAsSelf: Boolean ->
                !isFavorite && !isUserSameAsSelf
            }
        )

    private val liveClick = PublishSubject.create<Unit>()
    /**
     * None when the profile has no active broadcast; share lets showLive and broadcastClick reuse
     * one mapping.
     */
    private val activeBroadcastId = streamerProfile
        .map { SnsUserDetails.activeBroadcastId(it).toOption() }
        .share()
    val showLive = activeBroadcastId.map { it.isDefined() }

    private val profileClick = PublishSubject.create<Unit>()
    val openProfile = profileClick
        .withLatestFrom(
            streamerProfile,
            currentUserId,
            Function3<Unit, StreamerProfile, String, ProfileOpen> { _, streamerProfile, currentUserId ->
                ProfileOpen(streamerProfile, streamerProfile.tmgUserId == currentUserId)
            }
        )

    private val broadcastClick = liveClick
        .withLatestFrom(
            activeBroadcastId,
            BiFunction { _: Unit, activeBroadcastId: Option<String> -> activeBroadcastId }
        )
        .defined()
        .share()
    val openBroadcast = broadcastClick

    /**
     * The screen closes when a broadcast opens, when close is clicked, or when the profile fails
     * to load.
     */
    val dismiss = Observable.merge(
        openBroadcast.map { },
        closeClick,
        profileError
    )

    /**
     * PublishSubject keeps no value, so events sent before the matching stream is subscribed are
     * lost.
     */
    fun onCloseClick() {
        closeClick.onNext(Unit)
    }

    fun onFavoriteChange(isFavorite: Boolean) {
        favoriteChange.onNext(isFavorite)
    }

    fun onFavoriteClick() {
        favoriteClick.onNext(Unit)
    }

    fun onLiveClick() {
        liveClick.onNext(Unit)
    }

    fun onProfileClick() {
        profileClick.onNext(Unit)
    }

    // An empty value (a click) toggles the previous state
    private fun mapFavoriteChange(
        wasFavorite: Option<Boolean>,
        isFavorite: Option<Boolean>
    ): Option<Boolean> =
        (if (!isFavorite.nonEmpty() || wasFavorite.equals(isFavorite.get())) Option.None else isFavorite)
            .orElse {
                // With no previous state a click stays None, which the filter drops; otherwise it
                // flips the previous value.
                if (wasFavorite.isEmpty()) Option.None
                else Option.Some(!wasFavorite.get())
            }

    /**
     * Emits the requested state once follow completes, or its negation on error, so the UI rolls
     * back a failed request.
     */
    private fun syncFavorite(change: FavoriteChange) =
        profile.follow(change.id, change.isFavorite, "event_ribbon", showId)
            .subscribeOn(Schedulers.io())
            .andThen(Observable.just(change.isFavorite))
            .onErrorResumeNext(Observable.just(!change.isFavorite))

    private data class FavoriteChange(
        val id: @TmgUserId String,
        val isFavorite: Boolean
    )

    /**
     * Carries the profile to open and whether it belongs to the signed-in user.
     */
    data class ProfileOpen(val details: SnsUserDetails, val isSelf: Boolean)
}
