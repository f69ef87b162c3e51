/*
 * Turns feed announcement clicks and live-tab requests into navigation events. The abstract base
 * pushes every clicked announcement through one subject. It then splits the clicks by type into
 * web-link, show, user, contest and feedback branches. Each branch is decided by the config's
 * modal flag, by whether a broadcast is running, or by the destination's scheme, and the results
 * are merged into public streams such as openWebPage, openBroadcast and openProfile. The subclass
 * adds one-shot subjects exposed as main-thread LiveData. Its start-broadcast check reads the
 * roadblock and photo flags kept by the base.
 */
package io.wondrous.sns.feed2

import android.content.DialogInterface
import android.net.MailTo
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.Observable.merge
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.announcement.Announcement
import io.wondrous.sns.data.model.announcement.ContestAnnouncement
import io.wondrous.sns.data.model.announcement.FeedbackAnnouncement
import io.wondrous.sns.data.model.announcement.ShowAnnouncement
import io.wondrous.sns.data.model.announcement.UserAnnouncement
import io.wondrous.sns.data.model.announcement.WebLinkAnnouncement
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.util.SnsNetworks
import javax.inject.Inject
import sns.option.Option
import sns.option.toOption
import io.wondrous.sns.util.SnsClock

/**
 * Holds the announcement pipelines and the two flags that the subclass's start-broadcast check
 * reads, so the flags must be kept up to date here.
 */
abstract class LiveFeedNavigationViewModelKt(
    configRepository: ConfigRepository,
    val profileRepository: SnsProfileRepository,
    metadata: MetadataRepository,
    private val clock: SnsClock
) : RxViewModel() {

    /**
     * Starts false, so the roadblock is skipped until setShouldShowRoadblock turns it on. That
     * setter is the only writer in the code shown.
     */
    protected var roadblockRequired = false
    /**
     * Written on the main thread by the init subscription, and only while the config requires a
     * photo. It is true when the current profile has no images.
     */
    protected var shouldRequirePhotoToStream = false

    /**
     * replay(1).refCount() shares one config subscription among isAnnouncementModal and both init
     * blocks. A subscriber joining later gets the latest config at once, and the upstream is
     * released when the last subscriber leaves.
     */
    protected val liveConfig: Observable<LiveConfig> = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * Cached latest profile, read by the photo check and by sendFeedback.
     */
    private val currentProfile = profileRepository.getCurrentProfile()
        .filterValue()
        .replay(1)
        .refCount()

    /**
     * Cached user id for the isSelf test. A user announcement clicked before the first id arrives
     * is dropped by withLatestFrom.
     */
    private val currentUserId = profileRepository.currentUserId()
        .replay(1)
        .refCount()
        .subscribeOn(Schedulers.io())

    /* Announcement stream processing */

    private val announcementClick: Subject<Announcement> = PublishSubject.create()

    /**
     * Because every branch joins this with withLatestFrom, any click that comes before the first
     * config emission is discarded.
     */
    private val isAnnouncementModal = liveConfig
        .map { it.announcementsConfig.modalDisplayEnabled }

    /**
     * replay(1).refCount() lets the web and modal branches below share one subscription, so each
     * click is paired with the modal flag only once.
     */
    private val webLinkAnnouncementClick = announcementClick
        .ofType(WebLinkAnnouncement::class.java)
        .withLatestFrom(isAnnouncementModal) { show, isModal -> WebLinkDisplay(show, isModal) }
        .replay(1)
        .refCount()
        .subscribeOn(Schedulers.io())

    /**
     * For example, with modalDisplayEnabled false the link's URL goes to openWebPage; with true,
     * the whole announcement goes to openWebLinkAnnouncementModal instead.
     */
    private val openWebLinkAnnouncementWeb = webLinkAnnouncementClick
        .filter { !it.isModal }
        .map { it.webLink.webPageUrl }


    val openWebLinkAnnouncementModal = webLinkAnnouncementClick
        .filter { it.isModal }
        .map { it.webLink }

    // Show Announcement

    private val selectedShowAnnouncement = announcementClick
        .ofType(ShowAnnouncement::class.java)
        .withLatestFrom(isAnnouncementModal) { show, isModal -> ShowDisplay(show, isModal) }
        .replay(1)
        .refCount()
        .subscribeOn(Schedulers.io())

    /**
     * Only active shows look up the streamer. switchMap drops a pending lookup when another show
     * is clicked, and a failed lookup ends that click without an event. share() lets both
     * downstream branches reuse a single lookup.
     */
    private val showBroadcastClick = selectedShowAnnouncement
        .filter { ssa -> ssa.show.isActive(clock) }
        .switchMap { display ->
            metadata.getStreamerProfile(display.show.userId.value)
                .map { ShowDisplayBroadcast(display, it.userBroadcastDetails?.broadcastId.toOption()) }
                .subscribeOn(Schedulers.io()).toObservable()
                .onErrorResumeNext(Observable.empty())
        }
        .share()

    /**
     * A streamer with a broadcast id opens that broadcast, tagged with the show-announcement
     * source.
     */
    private val openShowBroadcast = showBroadcastClick
        .map(ShowDisplayBroadcast::broadcastId)
        .defined()
        .map { OpenBroadcast(it, TrackingEvent.SOURCE_ANNOUNCEMENT_SHOW) }

    // an active show without a live broadcast is handled like an inactive one
    private val showBroadcastInactiveClick = showBroadcastClick
        .filter { sdb -> sdb.broadcastId.isEmpty() }
        .map { (display, _) -> display }
        .share()

    /**
     * Inactive shows skip the profile lookup entirely.
     */
    private val showAnnouncementInactiveClick = selectedShowAnnouncement
        .filter { show -> !show.show.isActive(clock) }
        .share()

    /**
     * Both inactive paths, the ended show and the active show with no broadcast, open the show's
     * page when the modal display is off.
     */
    private val openShowAnnouncementWeb = merge(
            showAnnouncementInactiveClick,
            showBroadcastInactiveClick
        )
        .filter { !it.isModal }
        .map { it.show.webPageUrl }

    /**
     * When the modal display is on, the same inactive clicks emit the show id instead.
     */
    val openShowAnnouncementModal = merge(
            showAnnouncementInactiveClick,
            showBroadcastInactiveClick
        )
        .filter { it.isModal }
        .map { it.show.id }

    // User Announcement

    private val userAnnouncementClick = announcementClick
        .ofType(UserAnnouncement::class.java)
        .replay(1)
        .refCount()

    /**
     * The latest user click wins through switchMap. A failed profile fetch yields nothing for that
     * click.
     */
    private val userAnnouncementProfile = userAnnouncementClick
        .switchMap { view ->
            metadata.getStreamerProfile(view.userId.value)
                .subscribeOn(Schedulers.io()).toObservable()
                .onErrorResumeNext(Observable.empty())
        }

    /**
     * isSelf is true when the announced profile's tmgUserId equals the signed-in user's id.
     */
    private val openUserAnnouncement = userAnnouncementProfile
        .withLatestFrom(currentUserId) { profile, userId ->
            OpenProfile(profile, profile.tmgUserId == userId, TrackingEvent.SOURCE_ANNOUNCEMENT)
        }

    /**
     * A null or empty broadcast id counts as not live, so the profile opens. A live user goes
     * through openBroadcast instead.
     */
    private val openUserAnnouncementProfile = openUserAnnouncement
        .filter { it.profile.userBroadcastDetails?.broadcastId.isNullOrEmpty() }

    // Contest Announcement
    private val selectedContestAnnouncement = announcementClick
        .ofType(ContestAnnouncement::class.java)
        .withLatestFrom(isAnnouncementModal) { contest, isModal -> ContestDisplay(contest, isModal) }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * Contest clicks split on the modal flag: a non-modal click opens the contest's webPageUrl in
     * the browser, and a modal click emits the contest id.
     */
    private val openContestAnnouncementWeb = selectedContestAnnouncement
        .filter { !it.isModal }
        .map { it.contest.webPageUrl }

    val openContestAnnouncementModal = selectedContestAnnouncement
        .filter { it.isModal }
        .map { it.contest.id }

    // News Feed

    private val openUserBroadcast = openUserAnnouncement
        .map { it.profile.userBroadcastDetails?.broadcastId.toOption() }
        .defined()
        .map { OpenBroadcast(it, TrackingEvent.SOURCE_ANNOUNCEMENT_DIRECT) }

    /**
     * Collects broadcasts from active shows and from live users. The source string tells the two
     * apart.
     */
    val openBroadcast = merge(
        openShowBroadcast,
        openUserBroadcast
    )

    val openProfile = openUserAnnouncementProfile

    // Feedback
    private val feedbackAnnouncementClick = announcementClick
        .ofType(FeedbackAnnouncement::class.java)
        .map { it.destination }
        .replay(1)
        .refCount()
        .subscribeOn(Schedulers.io())

    /**
     * Feedback destinations without the mailto: scheme are opened as web pages.
     */
    private val openFeedbackWeb = feedbackAnnouncementClick
        .filter { url -> !MailTo.isMailTo(url) }

    /**
     * Every browser-bound URL from the four announcement kinds leaves through this single stream.
     */
    val openWebPage = merge(
        openWebLinkAnnouncementWeb,
        openShowAnnouncementWeb,
        openFeedbackWeb,
        openContestAnnouncementWeb
    )


    /**
     * Mailto destinations become a mail request carrying the current user's id. A click made
     * before any profile has arrived is dropped.
     */
    val sendFeedback = feedbackAnnouncementClick
        .filter { MailTo.isMailTo(it) }
        .withLatestFrom(currentProfile) { destination, profile -> FeedbackMail(destination, profile.tmgUserId) }
        .subscribeOn(Schedulers.io())

    /**
     * This init must stay below liveConfig and currentProfile, because Kotlin runs initializers in
     * declaration order. If it moved above them, it would read unset properties. The filter passes
     * only configs that require a photo. flatMap keeps following the profile, so each later
     * profile emission refreshes the flag. An error ends the stream and keeps the last value.
     */
    init {
        /* Roadblock */
        disposables += liveConfig
            .map { it.requirePhotoToStream }
            .filter { it }
            .flatMap { currentProfile.map { it.profileImages.isNullOrEmpty() } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Observable.empty())
            .subscribe { needed -> shouldRequirePhotoToStream = needed }
    }

    /* Favorite trigger */
    private val favoriteChange: Subject<UserProfileResult> = PublishSubject.create()

    /**
     * Emits Unit only for a follow, never for an unfollow. flatMap lets overlapping requests all
     * complete.
     */
    val favorited = favoriteChange
        .flatMap(::favoriteUser)
        .filter { it }
        .map {  }

    /**
     * Toggles the follow state. For example, result.following = true sends follow(..., false, ...)
     * and, once that completes, emits false, which favorited then filters out.
     */
    private fun favoriteUser(result: UserProfileResult): Observable<Boolean> {
        val favorited = !result.following
        return profileRepository.follow(result.tmgUserId, favorited, result.followSource, null)
            .subscribeOn(Schedulers.io())
            .andThen(Observable.just(Unit))
            .toResult()
            .success()
            .map { favorited }
    }

    /**
     * Every branch sees each click, and ofType keeps only the matching kind. A click made while
     * nothing is subscribed is lost, because PublishSubject does not buffer.
     */
    fun onAnnouncementClick(announcement: Announcement) {
        announcementClick.onNext(announcement)
    }

    fun onFavoriteChange(result: UserProfileResult) {
        favoriteChange.onNext(result)
    }

    /**
     * The broadcast to open, with the tracking source that led to it.
     */
    data class OpenBroadcast(
        val id: String,
        val source: String
    )

    /**
     * isSelf lets the receiver tell the user's own profile apart from someone else's.
     */
    data class OpenProfile(
        val profile: StreamerProfile,
        val isSelf: Boolean,
        val trackingEvent: String
    )

    /**
     * The mailto destination and the id of the user sending feedback.
     */
    data class FeedbackMail(
        val destination: String,
        val userId: String
    )

    /**
     * These wrappers pair a clicked announcement with the modal flag in force at click time.
     */
    private data class WebLinkDisplay(
        val webLink: WebLinkAnnouncement,
        val isModal: Boolean
    )

    private data class ContestDisplay(
        val contest: ContestAnnouncement,
        val isModal: Boolean
    )

    private data class ShowDisplay(
        val show: ShowAnnouncement,
        val isModal: Boolean
    )

    /**
     * A broadcastId that is empty means the streamer was not live.
     */
    private data class ShowDisplayBroadcast(
        val display: ShowDisplay,
        val broadcastId: Option<String>
    )
}

/**
 * The navigation of the live tab, shared by its fragments: starting a broadcast (after the profile
 * roadblock, the photo requirement and the metered-connection alert), the filters screen, the
 * tools sheet, the app store, the fallback for an unavailable live part, and, from
 * [LiveFeedNavigationViewModelKt], the announcements. Each event reaches only the observers present
 * when it happens.
 */
class LiveFeedNavigationViewModel @Inject constructor(
    configRepository: ConfigRepository,
    profileRepository: SnsProfileRepository,
    metadata: MetadataRepository,
    clock: SnsClock,
    private val connectionAlertPreference: ConnectionAlertNagPreference,
    private val networks: SnsNetworks
) : LiveFeedNavigationViewModelKt(configRepository, profileRepository, metadata, clock) {

    private val startBroadcasting = PublishSubject.create<Unit>()
    private val broadcasterConnectionAlert = PublishSubject.create<Unit>()
    private val requirePhotoToStream = PublishSubject.create<Unit>()
    private val showProfileRoadblock = PublishSubject.create<Unit>()
    /**
     * Option carries a null filters argument, since RxJava 2 rejects null items.
     */
    private val showAdvancedFilters = PublishSubject.create<Option<SnsSearchFilters>>()
    private val openToolsDialog = PublishSubject.create<ToolsMenuVisibility>()
    private val switchTab = PublishSubject.create<LiveFeedTab>()
    private val liveUnavailableFallback = PublishSubject.create<Unit>()
    private val openAppStore = PublishSubject.create<Unit>()

    /**
     * Stays false until the first config arrives.
     */
    private var streamerCanSendPhotoMessages = false

    init {
        // Errors leave the last value in place.
        disposables += liveConfig
            .map { it.streamerCanSendPhotoMessages }
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Observable.empty())
            .subscribe { streamerCanSendPhotoMessages = it }
    }

    /**
     * The checks run in order: a required profile roadblock, then a required profile photo, then
     * the once-a-day alert for a metered connection; only when none applies does broadcasting
     * start.
     */
    fun triggerStartBroadcasting() {
        when {
            roadblockRequired -> showProfileRoadblock.onNext(Unit)
            shouldRequirePhotoToStream -> requirePhotoToStream.onNext(Unit)
            // The && short-circuits, so the network is checked only when the nag is eligible to
            // show.
            connectionAlertPreference.isEligibleToShow() && networks.isConnectedToMeteredNetwork ->
                broadcasterConnectionAlert.onNext(Unit)
            else -> startBroadcasting.onNext(Unit)
        }
    }

    /**
     * The connection alert was closed: continuing accepts the nag for a day and starts
     * broadcasting, anything else cancels.
     */
    fun onConnectionAlertDismissed(resultCode: Int) {
        // Only the continue button accepts the nag. Other results leave the preference untouched,
        // so the alert can appear again.
        if (resultCode == DialogInterface.BUTTON_POSITIVE) {
            connectionAlertPreference.onNagAccepted()
            startBroadcasting.onNext(Unit)
        }
    }

    /**
     * Takes effect on the next triggerStartBroadcasting. Nothing is emitted now.
     */
    fun setShouldShowRoadblock(shouldShow: Boolean) {
        roadblockRequired = shouldShow
    }

    /**
     * Reads the config value cached by init, not live config.
     */
    fun canStreamerSendPhotoMessages(): Boolean = streamerCanSendPhotoMessages

    fun onStartBroadcasting(): LiveData<Unit> = startBroadcasting.toEvents()

    fun onBroadcasterConnectionAlert(): LiveData<Unit> = broadcasterConnectionAlert.toEvents()

    fun onRequirePhotoToStream(): LiveData<Unit> = requirePhotoToStream.toEvents()

    fun onShowProfileRoadblock(): LiveData<Unit> = showProfileRoadblock.toEvents()

    /**
     * A null filters argument becomes an empty Option rather than an error.
     */
    fun triggerShowAdvancedFilters(filters: SnsSearchFilters?) {
        showAdvancedFilters.onNext(filters.toOption())
    }

    fun onShowAdvancedFilters(): LiveData<Option<SnsSearchFilters>> = showAdvancedFilters.toEvents()

    fun triggerOpenToolsDialog(visibility: ToolsMenuVisibility) {
        openToolsDialog.onNext(visibility)
    }

    fun onOpenToolsDialog(): LiveData<ToolsMenuVisibility> = openToolsDialog.toEvents()

    fun triggerSwitchTab(tab: LiveFeedTab) {
        switchTab.onNext(tab)
    }

    fun onSwitchTab(): LiveData<LiveFeedTab> = switchTab.toEvents()

    /**
     * After a user is favorited from an announcement, the favorites open.
     */
    fun navigateToFavorites(): LiveData<Unit> = favorited.toEvents()

    fun triggerLiveUnavailableFallback() {
        liveUnavailableFallback.onNext(Unit)
    }

    fun onLiveUnavailableFallback(): LiveData<Unit> = liveUnavailableFallback.toEvents()

    fun triggerOpenAppStore() {
        openAppStore.onNext(Unit)
    }

    fun onOpenAppStore(): LiveData<Unit> = openAppStore.toEvents()

    /**
     * The button of an empty feed: it starts a broadcast, or opens the filters that emptied it.
     */
    fun triggerLiveFeedEmptyButtonClicked(emptyType: LiveFeedEmptyType, feedType: LiveFeedTab, filters: SnsSearchFilters?) {
        when (emptyType) {
            LiveFeedEmptyType.DEFAULT_START_BROADCASTING -> triggerStartBroadcasting()
            LiveFeedEmptyType.CHANGE_FILTERS -> triggerShowAdvancedFilters(filters)
        }
    }

    /**
     * Each call builds a new LiveData with its own subscription, delivered on the main thread.
     * LATEST backpressure means that if several events arrive before the observer takes them, only
     * the newest waiting one is kept.
     */
    private fun <T : Any> Observable<T>.toEvents(): LiveData<T> =
        observeOn(AndroidSchedulers.mainThread()).toFlowable(BackpressureStrategy.LATEST).toLiveData()
}
