/*
 * Builds the state of a mini profile for one user, optionally inside a live broadcast, and exposes
 * it as LiveData and Rx observables for the view. Input starts at setParams, which feeds params
 * into paramsUpdates; that stream resolves the broadcast and stores it in the broadcast field,
 * then miniProfileObservable fetches the profile. The init block copies each profile onto the main
 * thread into miniProfileLiveData, and most LiveData (chat, say hi, badges, last active, photos,
 * level) derive from that copy. Other streams combine liveConfig with userDetailsSubject, and most
 * are shared with replay(1).refCount(), so upstream work runs once while observed and late
 * subscribers get the last value. View actions arrive through subjects or direct repository calls,
 * whose subscriptions are mostly kept in disposables and released in onCleared.
 */
package io.wondrous.sns.miniprofile

import android.util.Log
import androidx.core.util.Consumer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.androidx.lifecycle.toLiveData
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.streamerprofile.RenderConfigMapper
import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.switchIfDefinedOrElseEmptyOption
import com.meetme.utils.rxjava.switchIfTrue
import com.meetme.utils.rxjava.switchIfTrueOrElseEmptyOption
import com.meetme.utils.rxjava.toResult
import com.meetme.utils.rxjava.toUnit
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.broadcast.ReportBroadcasterUseCase
import io.wondrous.sns.data.BouncerRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.NextGuestRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.RelationsRepository
import io.wondrous.sns.data.SnsLeaderboardsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.TopStreamerConfig
import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.ProfilePhoto
import io.wondrous.sns.data.model.RemoveFromStreamReason
import io.wondrous.sns.data.model.RemoveFromStreamResult
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsBouncer
import io.wondrous.sns.data.model.SnsLiveAdminConfigs
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.wondrous.sns.data.model.SnsUser
import io.wondrous.sns.data.model.SnsUserBroadcastDetails
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.SocialMediaInfo
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData
import io.wondrous.sns.data.model.miniprofile.MiniProfileCustomContentEnabledByNetwork
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.model.userids.UserIds
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.data.rx.SingleSubscriber
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.objects.SnsAppUser
import io.wondrous.sns.profile.ProfileDisplayName
import io.wondrous.sns.profile.ProfilePhotoTapDestinationHelper
import io.wondrous.sns.profile.SubscriberDisplayName
import io.wondrous.sns.profile.UserDisplayName
import io.wondrous.sns.streamersubscription.IsUserSubscribedToCurrentUserUseCase
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.util.DateUtils
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.core.R
import sns.live.subs.data.StreamerSubscriptionConfig
import sns.live.subs.data.SubscriberPrivateUser
import sns.live.subs.data.SubscriberSettings
import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import sns.option.toOption
import io.wondrous.sns.util.SnsClock
import io.wondrous.sns.api.parse.util.CompletableSubscriber
import unnamed.TrackingParams

/**
 * Photo tap destination members come from ProfilePhotoTapDestinationHelper.Mixin, built from
 * configRepository with the MINI_PROFILE type. Constructor parameters without val, such as
 * appSpecifics, features and reportBroadcasterUseCase, are only used by property initializers and
 * the init block.
 */
class MiniProfileViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val bouncerRepository: BouncerRepository,
    private val videoRepository: VideoRepository,
    private val snsProfileRepository: SnsProfileRepository,
    private val transformer: RxTransformer,
    appSpecifics: SnsAppSpecifics,
    private val clock: SnsClock,
    internal val configRepository: ConfigRepository,
    internal val snsLeaderboardsRepository: SnsLeaderboardsRepository,
    internal val levelRepository: LevelRepository,
    private val nextDateRepository: NextDateRepository,
    private val nextGuestRepository: NextGuestRepository,
    private val relationsRepository: RelationsRepository,
    features: SnsFeatures,
    reportBroadcasterUseCase: ReportBroadcasterUseCase,
    isUserSubscribedToCurrentUserUseCase: IsUserSubscribedToCurrentUserUseCase,
    private val tracker: SnsTracker,
    subscriptionsRepository: SubscriptionsRepository,
    private val inventoryRepository: InventoryRepository
) : ViewModel(),
    ProfilePhotoTapDestinationHelper by ProfilePhotoTapDestinationHelper.Mixin(
        configRepository,
        ProfilePhotoTapDestinationHelper.ProfileType.MINI_PROFILE
    ) {
    /**
     * Raw input from setParams; as a data class it lets distinctUntilChanged in paramsUpdates drop
     * a repeated user and broadcast id pair.
     */
    internal data class ProfileParams(
        val userId: String,
        val broadcastId: String?
    )

    /**
     * The requested user id paired with the broadcast loaded for it, or with null video when no
     * broadcast id was given.
     */
    data class ParamsUpdate(
        val userId: String,
        val video: SnsVideo?
    )

    /**
     * Written by setBroadcast, which paramsUpdates calls for each update, so it stays null until
     * something subscribes to paramsUpdates; the init subscription to miniProfileObservable does
     * that.
     */
    private var broadcast: SnsVideo? = null

    /**
     * Last admin configs loaded for the profiled user, written in adminWithBouncerConfig's
     * doOnNext, so it only changes while adminConfigs is subscribed.
     */
    private var savedAdminConfigs: SnsLiveAdminConfigs? = null
    /**
     * Last admin configs loaded for the current user, written in adminCurrentConfig's doOnNext.
     */
    private var savedAdminCurrentConfigs: SnsLiveAdminConfigs? = null

    /**
     * Copied from liveConfig in init and read synchronously by canStreamerSendPhotoMessages; false
     * until config arrives or when it fails.
     */
    private var streamerCanSendPhotoMessages = false

    /**
     * Added and removed bouncer results are sources of visibleBadge, so each one makes
     * getVisibleBadge run again.
     */
    private val addedBouncerLiveData = MutableLiveData<SnsBouncer>()
    private val bouncerErrorLiveData = MutableLiveData<Throwable>()
    private val bouncerRemovedLiveData = MutableLiveData<Boolean>()
    /**
     * Main-thread copy of miniProfileObservable, also changed in place by toggleBouncer and
     * toggleFollowing; it is the root of most LiveData built in init.
     */
    private val miniProfileLiveData = MutableLiveData<SnsMiniProfile>()
    private val miniProfileErrorLiveData = MutableLiveData<Throwable>()
    private val profileErrorLiveData = MutableLiveData<Throwable>()
    /**
     * Set by the appUser LiveData when loading the app user or its render config fails.
     */
    internal val appUserErrorLiveData = MutableLiveData<Throwable>()
    private val deleteUserResultLiveData = MutableLiveData<Boolean>()
    private val deleteUserErrorLiveData = MutableLiveData<Throwable>()
    private val removeFromStreamSuccessLiveData = MutableLiveData<RemoveFromStreamResult>()
    private val removeFromStreamErrorLiveData = MutableLiveData<Throwable>()
    private val disposables = CompositeDisposable()
    /**
     * A BehaviorSubject, so after one true it keeps replaying; because openLeaderboardEvent
     * combines it with paramsUpdates, every later params update with a non-empty user id also
     * produces an event.
     */
    private val openLeaderboardsSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val chatConfirmationMessageLiveData = MutableLiveData<LiveDataEvent<String>>()
    private val topStreamerBadgeUrlLiveData = MutableLiveData<String>()
    private val topStreamerDialogUrlLiveData = MutableLiveData<String>()

    /**
     * Report requests; init splits them by the extended report flag into reportBroadcaster or
     * showReportReasons.
     */
    private val reportBroadcasterSubject: Subject<ReportBroadcastData> = PublishSubject.create()

    /**
     * Fed from miniProfileObservable whenever a profile carries details, and replays the latest
     * details to customContentData, socialMediaInfo, vipDecoration, showPhotoVerifiedBadge and
     * blockAction.
     */
    private val userDetailsSubject: Subject<SnsUserDetails> = BehaviorSubject.create()

    /**
     * The three duration-menu subjects are exposed unchanged by their getters; as PublishSubjects
     * they drop events sent while no one is subscribed.
     */
    private val blockDurationMenuSubject: Subject<Unit> = PublishSubject.create()

    private val kickDurationMenuSubject: Subject<Unit> = PublishSubject.create()

    private val adminKickDurationMenuSubject: Subject<Unit> = PublishSubject.create()

    private val vipBadgeClickSubject: Subject<Unit> = PublishSubject.create()

    /**
     * Each selection carries whether the current user is broadcasting, which decides between
     * opening the link and showing the end-stream dialog.
     */
    private val socialMediaSelected: Subject<Pair<SocialMediaInfo, Boolean>> = PublishSubject.create()
    private val showSocialMedia: Subject<Unit> = PublishSubject.create()

    /**
     * A BehaviorSubject, so a paramsUpdates subscriber that arrives after setParams still gets the
     * latest params.
     */
    private val params: BehaviorSubject<ProfileParams> = BehaviorSubject.create()

    private val onDisplayNameClickedSubject: Subject<Unit> = PublishSubject.create()

    /**
     * RxJava rejects null items, so the optional block end date travels as an Option and is
     * unwrapped with orNull in blockAction.
     */
    private val blockActionSubject = PublishSubject.create<Option<Date>>()

    // Hi Sent
    private val hiSentSubject = PublishSubject.create<String>()

    private val openGiftMenuSubject: Subject<Unit> = PublishSubject.create()

    /**
     * Selections made while not broadcasting open at once; a selection made while broadcasting
     * waits, and onShowSocialMedia then opens the latest selection. Example: selecting X while
     * live emits on showEndStreamDialog only, and a later onShowSocialMedia emits X here.
     * onShowSocialMedia before any selection emits nothing, because withLatestFrom has no value
     * yet.
     */
    private val openSocialMedia: Observable<SocialMediaInfo> = socialMediaSelected
        .filter { !it.second }
        .map { it.first }
        .mergeWith(showSocialMedia.withLatestFrom(socialMediaSelected) { _, (socialInfo, _) -> socialInfo })

    private val showEndStreamDialog: Observable<Unit> = socialMediaSelected
        .filter { it.second }
        .toUnit()

    private val showBlockDurationMenu: Observable<Unit> = blockDurationMenuSubject

    private val showKickDurationMenu: Observable<Unit> = kickDurationMenuSubject

    private val showAdminKickDurationMenu: Observable<Unit> = adminKickDurationMenuSubject

    /**
     * distinctUntilChanged ignores repeated params, and switchMap drops a broadcast fetch still
     * running when new params arrive. Without a broadcast id the update is emitted at once with a
     * null video. The broadcast field is written before the second distinctUntilChanged, which
     * then drops an update equal to the previous one.
     */
    private val paramsUpdates: Observable<ParamsUpdate> = params
        .distinctUntilChanged()
        .observeOn(Schedulers.io())
        .switchMap { p ->
            p.broadcastId?.let {
                // A failure of this fetch is not caught here, so it ends paramsUpdates and reaches
                // miniProfileErrorLiveData through miniProfileObservable.
                videoRepository.getBroadcastFromDiskOrApi(it).toObservable()
                    .subscribeOn(Schedulers.io())
                    .map { video -> ParamsUpdate(p.userId, video) }
            } ?: Observable.just(ParamsUpdate(p.userId, null))
        }
        .doOnNext { setBroadcast(it.video) }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    /**
     * Shared so the many streams derived from liveConfig use one upstream subscription and get the
     * last config on subscribe.
     */
    private val liveConfig: Observable<LiveConfig> = configRepository.liveConfig
        .replay(1)
        .refCount()

    /**
     * switchMap drops a profile request still running when the params change, so only the profile
     * for the latest params is emitted. The broadcast owner's object id is passed along, or null
     * outside a broadcast.
     */
    private val miniProfileObservable: Observable<SnsMiniProfile> = paramsUpdates
        .switchMap { params ->
            val broadcastUserObjectId = params.video?.userDetails?.user?.objectId
            // UserIds.isTmgUserId picks the network-user-id lookup; any other id goes to
            // getMiniProfile.
            val result = if (UserIds.isTmgUserId(params.userId)) {
                profileRepository.getMiniProfileFromNetworkUserId(params.userId, broadcastUserObjectId)
            } else {
                profileRepository.getMiniProfile(params.userId, broadcastUserObjectId)
            }

            result.toObservable()
        }
        .doOnNext { miniProfile ->
            miniProfile.userDetails?.let { userDetails ->
                userDetailsSubject.onNext(userDetails)
            }
        }
        .replay(1)
        .refCount()

    /**
     * The feature flag is read once at construction; a later change to the flag is not seen by
     * this stream.
     */
    private val isSubscriptionsActive: Observable<Boolean> = Observable.just(
        features.isActive(SnsFeature.STREAMER_SUBSCRIPTIONS)
    )
        .replay(1)
        .refCount()

    private val subscriptionsConfig: Observable<StreamerSubscriptionConfig> = liveConfig
        .map {
            it.streamerSubscriptionConfig
        }
        .replay(1)
        .refCount()

    /**
     * Placement is read from the subscription config only when streamer subscriptions are active;
     * distinctUntilChanged hides repeats caused by config updates.
     */
    private val subscriberViewerProfilePlacementEnabled: Observable<Boolean> = isSubscriptionsActive
        .switchIfTrue { subscriptionsConfig.map { it.subscriberConfig.viewerProfilePlacementEnabled } }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    /**
     * Profiles without userDetails are dropped here, so userDetails and the streams built on it
     * skip them instead of getting null.
     */
    private val userDetails: Observable<SnsUserDetails> = miniProfileObservable.map { it.userDetails.toOption() }
        .defined()
        .replay(1)
        .refCount()

    /**
     * The broadcast owner's TMG id, or None outside a broadcast; distinctUntilChanged keeps
     * subscribedUser from querying again for the same broadcaster.
     */
    @TmgUserId
    private val broadcasterUserId: Observable<Option<String>> = paramsUpdates
        .map { it.video?.userDetails?.tmgUserId.toOption() }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    /**
     * Recomputes when either the broadcaster or the profiled user changes, and switchMap cancels
     * the previous subscriber lookup. The profiled user is the subscriber and the broadcaster is
     * the streamer being subscribed to.
     */
    private val subscribedUser: Observable<Option<SubscriberPrivateUser>> = Observable.combineLatest(
        broadcasterUserId,
        userDetails
    ) { broadcasterId, details -> Pair(broadcasterId, details) }
        .switchMap { (broadcasterId, details) ->
            val subscriberId = details.tmgUserId
            // No broadcaster means no subscription to look up.
            if (broadcasterId is Option.Some) {
                subscriptionsRepository.getSubscriber(broadcasterId.value, subscriberId)
            } else {
                Observable.just(Option.none())
            }
        }
        .replay(1)
        .refCount()

    private val isUserSubscriber: Observable<Boolean> = subscribedUser.map { it.isDefined() }

    /**
     * A badge URL is looked up only when subscriptions are active and the config enables in-stream
     * badges; the filter means a non-subscriber produces no badge value from that branch.
     */
    private val subscriberBadgeOption: Observable<Option<String>> = isSubscriptionsActive
        .switchIfTrue { subscriptionsConfig.map { it.subscriberConfig.badgeInStreamEnabled } }
        .switchIfTrueOrElseEmptyOption {
            subscribedUser
                .filter { it.isDefined() }
                .map { it.get().badgeImageUrl(16).toOption() }
        }

    /**
     * Settings are fetched only for a subscriber, keyed by the user id from the current params,
     * and switchMap restarts the fetch when params change.
     */
    private val streamerSubscriptionSettings: Observable<Option<SubscriberSettings>> = isUserSubscriber
        .switchIfTrueOrElseEmptyOption {
            getParamsUpdates()
                .switchMap { params ->
                    subscriptionsRepository.settings(params.userId)
                        .map { it.toOption() }
                }
        }
        .replay(1)
        .refCount()

    /**
     * Details without a full name produce no emission, so the view keeps its previous name.
     */
    private val userFullName: Observable<String> = userDetails
        .filter { it.fullName != null }
        .map { it.fullName!! }

    // Subscriber Display Name
    private val subscriberDisplayNameOption: Observable<Option<SubscriberDisplayName>> =
        subscriberViewerProfilePlacementEnabled
            .switchIfTrueOrElseEmptyOption {
                // Maps the subscriber settings to a display name only when settings are present;
                // otherwise an empty option is emitted.
                streamerSubscriptionSettings
                    .switchIfDefinedOrElseEmptyOption(SubscriberDisplayNameOptionMapper)
            }
            .replay(1)
            .refCount()

    /**
     * Every details update maps to an optional display name, so a user without one emits None
     * instead of nothing.
     */
    private val userDisplayNameOption: Observable<Option<UserDisplayName>> = userDetails
        .map(UserDisplayNameOptionMapper)
        .replay(1)
        .refCount()

    /**
     * The subscriber display name wins when present; otherwise the plain user display name is
     * used. combineLatest emits only after both sources have emitted once.
     */
    private val userDisplayName: Observable<Option<ProfileDisplayName>> = Observable
        .combineLatest(
            userDisplayNameOption,
            subscriberDisplayNameOption
        ) { displayName, subscriberDisplayName ->
            if (subscriberDisplayName.isDefined()) subscriberDisplayName else displayName
        }

    /**
     * True when either name is present; it also waits for both sources to emit once.
     */
    private val userDisplayNameVisibility: Observable<Boolean> = Observable
        .combineLatest(
            userDisplayNameOption,
            subscriberDisplayNameOption
        ) { first, second -> first.isDefined() || second.isDefined() }

    /**
     * A display-name tap acts only while a subscriber display name is shown, and then emits the
     * broadcast owner's details from the latest params. Taps outside a broadcast, or before both
     * streams have a value, produce nothing.
     */
    private val openStreamerProfile: Observable<SnsUserDetails> = onDisplayNameClickedSubject
        .withLatestFrom(subscriberDisplayNameOption) { _, second -> second.isDefined() }
        .filter { it }
        .withLatestFrom(paramsUpdates) { _, second -> second.video?.userDetails.toOption() }
        .defined()

    /**
     * Cold: nothing is sent until getHiSent() is subscribed, and switchMapCompletable cancels a
     * pending request when a new user id arrives.
     */
    private val hiSent: Completable = hiSentSubject
        .switchMapCompletable {
            profileRepository.hiSent(it)
        }

    // Streamer Custom Content
    private val customContentData: Observable<Option<SnsUserDetails>> = Observable.zip(
        liveConfig.map { it.miniProfileCustomContentEnabledByNetwork },
        userDetailsSubject
    ) { a, b -> Pair(a, b) }
        .flatMap {
            val (enabledByNetwork, details) = it
            // NONE hides custom content, ANY always shows the profiled user's details, and SAME
            // needs a further check against the current user's profile.
            when (enabledByNetwork) {
                MiniProfileCustomContentEnabledByNetwork.NONE ->
                    Observable.just<Option<SnsUserDetails>>(Option.None)

                MiniProfileCustomContentEnabledByNetwork.ANY ->
                    Observable.just(details.toOption())

                // Example: if the current profile and the profiled user share a social network the
                // details are shown, otherwise None; filterValue drops an empty current profile,
                // so no value is emitted for that pair.
                MiniProfileCustomContentEnabledByNetwork.SAME ->
                    snsProfileRepository.getCurrentProfile()
                        .subscribeOn(Schedulers.io())
                        .filterValue()
                        .map { profile ->
                            if (profile.socialNetwork == details.socialNetwork) details.toOption() else Option.None
                        }
            }
        }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    /**
     * customContentVisible and customContent share customContentData, so visibility and content
     * come from the same decision.
     */
    private val customContentVisible: Observable<Boolean> = customContentData.map { it.isDefined() }

    private val customContent: Observable<SnsUserDetails> = customContentData
        .filter { it.isDefined() }
        .map { it.get() }

    /**
     * When socials are enabled, social media is loaded for each distinct details value; flatMap
     * keeps earlier loads running rather than cancelling them. When disabled, an empty list is
     * emitted.
     */
    private val socialMediaInfo: Observable<List<SocialMediaInfo>> = configRepository.socialsConfig
        .subscribeOn(Schedulers.io())
        .switchMap {
            if (it.enabled) {
                userDetailsSubject.distinctUntilChanged().flatMap { userDetail ->
                    loadSocialMedia(userDetail.tmgUserId)
                }
            } else {
                Observable.just(emptyList())
            }
        }

    /**
     * Config errors turn into false, so VIP decoration stays off instead of ending the stream.
     */
    private val isVipDecorationEnabled: Observable<Boolean> = liveConfig
        .map { it.isMiniProfileVipDecorationEnabled }
        .onErrorReturnItem(false)
        .replay(1)
        .refCount()

    /**
     * zip pairs each details value with one flag value in order, and VipDecorationCombiner turns
     * the pair into the badge tier.
     */
    private val vipDecoration: Observable<SnsBadgeTier> = Observable.zip(
        userDetailsSubject,
        isVipDecorationEnabled
    ) { userDetails, isVipDecorationEnabled -> VipDecorationCombiner(userDetails, isVipDecorationEnabled) }

    /**
     * Each block request takes the latest details (requests made before any details are dropped),
     * checks whether that user is subscribed to the current user, and emits the date with that
     * result. switchMap cancels a check still running when a new request comes in.
     */
    private val blockAction: Observable<BlockActionDetails> = blockActionSubject
        .withLatestFrom(userDetailsSubject) { blockUntil, user ->
            Pair(blockUntil, user)
        }
        .switchMap { (blockUntil, user) ->
            isUserSubscribedToCurrentUserUseCase.isSubscribed(user.tmgUserId)
                .map { subscription ->
                    BlockActionDetails(blockUntil.orNull(), subscription.isDefined())
                }
        }

    /**
     * Emits the profiled user's TMG id for each tap; taps made before details are loaded are
     * dropped.
     */
    private val openGiftMenuObservable: Observable<String> = openGiftMenuSubject
        .withLatestFrom(userDetails) { _, details ->
            details.tmgUserId
        }

    /**
     * The LiveData and Observable members declared without initializers here are all assigned in
     * init.
     */
    private val appUser: LiveData<android.util.Pair<SnsAppUser, UserRenderConfig>>
    private val isChatEnabled: LiveData<android.util.Pair<Boolean, Boolean>>
    private val isSayHiEnabled: LiveData<Boolean>
    private val isBouncerEnabled: LiveData<Boolean>
    private val isHostAppProfileEnabled: LiveData<Boolean>
    /**
     * A string resource id with an optional count for that string; null means no label, and a pair
     * of two nulls means the last broadcast was a week or more ago.
     */
    private val lastActiveLabel: LiveData<android.util.Pair<Int?, Long?>?>
    private val userPhotos: LiveData<List<ProfilePhoto>>
    private val aboutModel: LiveData<MiniProfileAboutModel>
    private val isBouncerBadgeVisible: LiveData<Boolean>
    private val isTopStreamerBadgeVisible: LiveData<Boolean>
    private val isTopGifterBadgeVisible: LiveData<Boolean>
    private val favorites: LiveData<Int>
    var userViewerLevel: LiveData<Level>
    var lastWeeksTopFans: LiveData<BotwRank>
    private var openLeaderboardEvent: LiveData<LiveDataEvent<String>>

    private val isStreamerRemoveUserFromStreamEnabled: LiveData<Boolean>
    private val isBouncerRemoveUserFromStreamEnabled: LiveData<Boolean>

    private val reportBroadcaster: Observable<Boolean>
    private val showReportReasons: Observable<ReportBroadcastData>
    private val showPhotoVerifiedBadge: Observable<Boolean>
    private val isShowBlockAndReportEnabled: Observable<Boolean>
    private val adminConfigWithBouncerResult: Observable<Result<Pair<SnsLiveAdminConfigs, Boolean>>>
    private val currentUserId: Observable<String>
    private val adminCurrentConfigResult: Observable<Result<SnsLiveAdminConfigs>>
    private val adminWithBouncerConfig: Observable<Pair<SnsLiveAdminConfigs, Boolean>>
    private val adminConfigError: Observable<Throwable>
    private val adminCurrentConfig: Observable<SnsLiveAdminConfigs>
    private val adminCurrentConfigError: Observable<Throwable>
    private val adminConfigs: Observable<CombinedAdminConfigs>
    private val adminConfigsError: Observable<CombinedAdminConfigs>

    companion object {
        private val TAG = MiniProfileViewModel::class.java.simpleName

        // Codes stored in visibleBadge and compared by the badge visibility LiveData; NO_BADGE
        // means no profile yet or no badge applies.
        private const val NO_BADGE = -1
        private const val BADGE_BOUNCER = 0
        private const val BADGE_TOP_STREAMER = 1
        private const val BADGE_TOP_GIFTER = 2
    }

    init {
        // Work runs on the io scheduler and results are delivered on the main thread, where
        // LiveData.setValue has to be called. This subscription also keeps paramsUpdates and
        // userDetailsSubject active for the life of the ViewModel.
        miniProfileObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            miniProfileLiveData.value = it
        }, {
            miniProfileErrorLiveData.value = it
        }).let {
            disposables.add(it)
        }

        // The app user comes with how the profile details are rendered; a failure is reported
        // through appUserErrorLiveData.
        appUser = miniProfileLiveData.switchMap { miniProfile ->
            Single.zip(
                appSpecifics.getAppUser(miniProfile),
                liveConfig.firstOrError().map(RenderConfigMapper)
            ) { user: SnsAppUser, config: UserRenderConfig -> android.util.Pair(user, config) }
                .subscribeOn(Schedulers.io())
                .toLiveData(Consumer { appUserErrorLiveData.value = it })
        }

        // Pairs whether the profiled user's details allow chat under the cross-network config with
        // whether the app user can receive chats. Config errors become false, and the pair is null
        // until both sides have a value.
        isChatEnabled = CompositeLiveData
            .zip(true,
                miniProfileLiveData.switchMap { (details) ->
                    LiveDataUtils.toLiveData(
                        configRepository.crossNetworkCompatibilityConfig
                            .map { config ->
                                ChatActionsEnabledCheck(details)(config)
                            }
                            .onErrorReturnItem(false)
                            .toFlowable(BackpressureStrategy.BUFFER)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    )
                },
                appUser,
                { userDetailsCanChat, appUser ->
                    if (userDetailsCanChat != null && appUser != null) {
                        android.util.Pair(userDetailsCanChat, appUser.first.canReceiveChats())
                    } else {
                        null
                    }
                })

        // Example: with no conversation yet, both chat flags true, say hi enabled in config and no
        // hi sent, the result is true; once hiSent is set on the profile it turns false. It is
        // null while any input is missing.
        isSayHiEnabled =
            CompositeLiveData.zip(true,
                miniProfileLiveData,
                isChatEnabled,
                LiveDataUtils.toLiveData(liveConfig.map {
                    it.isSayHiEnabled
                }.onErrorReturnItem(false).toFlowable(BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()))
            ) { miniProfile, chatEnabled, sayHiEnabled ->
                if (miniProfile != null && chatEnabled != null && sayHiEnabled != null) {
                    !miniProfile.hasConversation && chatEnabled.first && chatEnabled.second &&
                        sayHiEnabled && !miniProfile.hiSent
                } else {
                    null
                }
            }

        // Config errors become false, so the bouncer action stays hidden.
        isBouncerEnabled = LiveDataUtils.toLiveData(liveConfig.map {
            it.bouncersConfig.enabled
        }.onErrorReturnItem(false).toFlowable(BackpressureStrategy.BUFFER))

        // The filter passes only true, so when the flag is off this LiveData never gets a value.
        // When it is on, every mini profile is checked against the cross-network config, and
        // errors become false.
        isHostAppProfileEnabled = LiveDataUtils.toLiveDataStream(liveConfig
            .map { it.hostAppProfileFromMiniProfileEnabled }
            .onErrorReturnItem(false)
            .filter { it }
            .switchMap { getMiniProfileObservable() }
            .switchMap { (details) ->
                configRepository.crossNetworkCompatibilityConfig.map { config ->
                    HostAppDisplaysProfileCheck(details)(config)
                }.onErrorReturnItem(false)
            }.subscribeOn(Schedulers.io()))

        // Keeps the field that canStreamerSendPhotoMessages reads up to date; a config error
        // becomes false.
        liveConfig.map { it.streamerCanSendPhotoMessages }
            .onErrorReturnItem(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                this.streamerCanSendPhotoMessages = it
            }
            .let { disposables.add(it) }

        // Loads the full profile for the mini profile's TMG id. A mini profile without details
        // maps to an empty MutableLiveData, so lastActiveLabel, userPhotos and aboutModel get no
        // new value for it.
        val profileInfo: LiveData<Profile> = miniProfileLiveData.switchMap { (details) ->
            if (details != null) {
                snsProfileRepository.getProfile(details.tmgUserId)
                    .compose(transformer.composeSchedulers<Profile>())
                    .toLiveData(Consumer { profileErrorLiveData.value = it })
            } else {
                MutableLiveData()
            }
        }

        // Null only for a missing profile; the label itself comes from getLastActiveDate.
        lastActiveLabel = profileInfo.map {
            it?.let { profile -> getLastActiveDate(profile.userBroadcastDetails) }
        }

        // A profile without images becomes an empty list, never null.
        userPhotos = profileInfo.map { it.profileImages.orEmpty() }

        aboutModel = profileInfo.map { MiniProfileAboutModel(it.firstName, it.about) }

        // The badge is always read from miniProfileLiveData by getVisibleBadge; the bouncer
        // LiveData sources only make it run again.
        val visibleBadge = CompositeLiveData<Int> { getVisibleBadge() }
            .addSources(true,
                miniProfileLiveData,
                addedBouncerLiveData,
                bouncerRemovedLiveData)

        // Exactly one of these flags can be true at a time, because visibleBadge holds one code.
        isBouncerBadgeVisible = visibleBadge.map { it == BADGE_BOUNCER }
        isTopStreamerBadgeVisible = visibleBadge.map { it == BADGE_TOP_STREAMER }

        // Example: a top gifter with VIP decoration disabled shows no top gifter badge, and the
        // top streamer badge stays hidden too, because visibleBadge still holds BADGE_TOP_GIFTER.
        isTopGifterBadgeVisible = LiveDataUtils.combineLatest(
            visibleBadge,
            LiveDataUtils.toLiveDataStream(isVipDecorationEnabled)
        ) { badge, isVip ->
            badge == BADGE_TOP_GIFTER && isVip
        }

        // Follower count taken directly from the latest mini profile.
        favorites = miniProfileLiveData.map { it.totalFollowers }

        // Without the LEVELS feature an empty LiveData is used, so observers never get a level.
        userViewerLevel = if (features.isActive(SnsFeature.LEVELS)) {
            createUserLevelLiveData(profileInfo)
        } else {
            MutableLiveData()
        }

        if (features.isActive(SnsFeature.LAST_WEEKS_TOP_FANS)) {
            val lastWeeksFans = getLastWeeksFans()
            // Recomputes the rank whenever the fans list or the mini profile changes; any error
            // becomes BotwRank.NONE.
            val topGiftersLoaded = Observable
                .combineLatest(lastWeeksFans, miniProfileObservable) { fans, miniProfile ->
                    BotwRank.from(fans, miniProfile)
                }
                .onErrorReturnItem(BotwRank.NONE)
                .subscribeOn(Schedulers.io())
            lastWeeksTopFans =
                LiveDataUtils.toLiveData(topGiftersLoaded.toFlowable(BackpressureStrategy.LATEST))
            // Emits the profiled user id to open the leaderboard once a top fan click has
            // happened; an empty user id is skipped.
            openLeaderboardEvent =
                LiveDataUtils.toLiveData(Observable.combineLatest(
                    openLeaderboardsSubject.filter { it },
                    paramsUpdates.filter { it.userId.isNotEmpty() }
                ) { _, p -> LiveDataEvent(p.userId) }
                    .toFlowable(BackpressureStrategy.LATEST))
        } else {
            // With the feature off, a fixed NONE rank and an event LiveData that never gets a
            // value are used.
            lastWeeksTopFans = MutableLiveData<BotwRank>().apply { value = BotwRank.NONE }
            openLeaderboardEvent = MutableLiveData()
        }

        isStreamerRemoveUserFromStreamEnabled = LiveDataUtils.toLiveData(liveConfig.map {
            it.isMiniProfileStreamerRemoveFromStreamEnabled
        }.toFlowable(BackpressureStrategy.BUFFER))
        isBouncerRemoveUserFromStreamEnabled = LiveDataUtils.toLiveData(liveConfig.map {
            it.isMiniProfileBouncerRemoveFromStreamEnabled
        }.toFlowable(BackpressureStrategy.BUFFER))

        // share() lets the two branches below use a single subscription. Reports made before
        // liveConfig has emitted are dropped by withLatestFrom.
        val reportBroadcastEvent = reportBroadcasterSubject
            .withLatestFrom(liveConfig) { reportData, config ->
                android.util.Pair(reportData, config.reportStreamConfig.extendedReportStream.enabled)
            }
            .share()

        // With extended report streams enabled, the report goes straight to the use case, and
        // switchMap cancels an earlier report still running.
        reportBroadcaster = reportBroadcastEvent
            .filter { it.second }
            .map { it.first }
            .switchMap {
                reportBroadcasterUseCase.report(it)
            }

        // With extended report streams disabled, the data goes back to the view to show the report
        // reasons.
        showReportReasons = reportBroadcastEvent
            .filter { !it.second }
            .map { it.first }

        // A SKU from the verification config turns on the check for each distinct details value; a
        // config error or no SKU gives false.
        showPhotoVerifiedBadge = configRepository.verificationConfig
            .subscribeOn(Schedulers.io())
            .map(ShowPhotoVerifiedBadgeSku)
            .onErrorReturn { Option.None }
            .switchMap { sku ->
                if (sku.isDefined()) {
                    userDetailsSubject
                        .distinctUntilChanged()
                        .flatMap { userDetails ->
                            userIsPhotoVerified(userDetails.tmgUserId, sku.get())
                        }
                } else {
                    Observable.just(false)
                }
            }

        isShowBlockAndReportEnabled = liveConfig.map { it.miniProfileShowBlockAndReport }

        // For each profile with details, loads admin configs for the profiled user and waits for
        // the first block-and-report flag, whose value is ignored. toResult turns failures into
        // values, so one failure does not end the stream; flatMapSingle lets earlier loads finish
        // rather than cancelling them.
        adminConfigWithBouncerResult = miniProfileObservable
            .filter { it.userDetails != null }
            .map { it.userDetails!!.user to it.isBouncer }
            .flatMapSingle {
                val (user, isBouncer) = it
                val connectionResult = getAdminConfigForUser(user.objectId)
                val blockAndReportResult = isShowBlockAndReportEnabled.firstOrError()

                connectionResult.zipWith(blockAndReportResult) { config, _ -> Pair(config, isBouncer) }
                    .toResult()
            }
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()

        // Emits the current user's object id once, since it comes from a Single.
        currentUserId = profileRepository.getCurrentUser()
            .map { it.objectId }
            .toObservable()

        // currentUserId emits once, so zip pairs it with the first live config only and then
        // completes. canAdminReportAndBlock is replaced by the config's block-and-report flag.
        adminCurrentConfigResult = Observable.zip(currentUserId, liveConfig) { userId, config ->
            Pair(userId, config)
        }
            .flatMapSingle {
                val (userId, config) = it

                getAdminConfigForUser(userId)
                    .map { adminConfigs -> adminConfigs.copy(canAdminReportAndBlock = config.miniProfileShowBlockAndReport) }
                    .toResult()
            }
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()

        // Successful results only; each one is also stored in savedAdminConfigs for synchronous
        // reads.
        adminWithBouncerConfig = adminConfigWithBouncerResult
            .success()
            .doOnNext { savedAdminConfigs = it.first }

        adminConfigError = adminConfigWithBouncerResult
            .error()

        // Successful results only; each one is also stored in savedAdminCurrentConfigs.
        adminCurrentConfig = adminCurrentConfigResult
            .success()
            .doOnNext { savedAdminCurrentConfigs = it }

        adminCurrentConfigError = adminCurrentConfigResult
            .error()

        // Emits only after both the current user's and the profiled user's configs have succeeded,
        // and again on every later success of either.
        adminConfigs = Observable.combineLatest(adminCurrentConfig, adminWithBouncerConfig)
        { adminConfig, (config, isBouncer) -> CombinedAdminConfigs(adminConfig, config, isBouncer) }

        // For each error on either side, zips the two result streams and emits
        // CombinedAdminConfigs.error() for each pair; the replayed latest results let a pair form
        // at once once both streams have produced a value.
        adminConfigsError = Observable.merge(adminConfigError, adminCurrentConfigError)
            .switchMap {
                Observable.zip(adminConfigWithBouncerResult, adminCurrentConfigResult) { _, _ ->
                    CombinedAdminConfigs.error()
                }
            }
    }

    fun getMiniProfile(): LiveData<SnsMiniProfile> = miniProfileLiveData

    fun getMiniProfileObservable(): Observable<SnsMiniProfile> {
        return miniProfileObservable
    }

    fun getMiniProfileError(): LiveData<Throwable> = miniProfileErrorLiveData

    // Top gifter takes precedence over top streamer, which takes precedence over bouncer
    private fun getVisibleBadge(): Int {
        // The first and fifth components are the details and the bouncer flag. With no profile
        // loaded the result is NO_BADGE. Example: a top gifter who is also a bouncer gets
        // BADGE_TOP_GIFTER.
        val (userDetails, _, _, _, isBouncer) = getMiniProfile().value ?: return NO_BADGE
        return when {
            userDetails?.isTopGifter == true -> BADGE_TOP_GIFTER
            userDetails?.isTopStreamer == true -> BADGE_TOP_STREAMER
            isBouncer -> BADGE_BOUNCER
            else -> NO_BADGE
        }
    }

    fun getProfileError(): LiveData<Throwable> = profileErrorLiveData

    fun getAppUserError(): LiveData<Throwable> = appUserErrorLiveData

    fun getDeleteUserResult(): LiveData<Boolean> = deleteUserResultLiveData

    fun getDeleteUserError(): LiveData<Throwable> = deleteUserErrorLiveData

    /**
     * The minimum experience is loaded only when the levels config shows the viewer badge, and it
     * is shared across profiles. Each new profile switches to a fresh UserLevelSource; errors are
     * only logged, so the LiveData keeps its last level.
     */
    private fun createUserLevelLiveData(profileInfo: LiveData<Profile>)
            : LiveData<Level> {
        val minExperienceRequired = configRepository.levelsConfig
            .map { it.shouldShowViewerProfileBadge }
            .filter { it }
            .flatMap(MinExperiencePointsSource(this))
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()

        return profileInfo.switchMap { profile ->
            val userLevelSource = UserLevelSource(this, profile)
            minExperienceRequired
                .switchMap { minExperience -> userLevelSource(minExperience) }
                .toFlowable(BackpressureStrategy.LATEST)
                .toLiveData(Consumer { err -> Log.e(TAG, "Unable to load the viewer level", err) })
        }
    }

    private fun getAdminConfigForUser(userId: String): Single<SnsLiveAdminConfigs> {
        // TMG ids use the network-user-id lookup, matching the choice made in
        // miniProfileObservable.
        return if (UserIds.isTmgUserId(userId)) {
            profileRepository.getLiveAdminConfigsFromNetworkUserId(userId)
        } else {
            // A Single never emits null, so the nullable type of the repository is narrowed here.
            profileRepository.getLiveAdminConfigs(userId).map { it!! }
        }
    }

    /**
     * Returns null without a recent broadcast or when its time is not in the past. Examples: 45
     * minutes ago today gives minutes with 45; 5 hours ago today gives hours with 5; 23:40
     * yesterday seen at 00:10 gives minutes with 30; earlier yesterday gives yesterday with no
     * count; 3 days ago gives days with 3; 7 or more days gives a pair of nulls.
     */
    private fun getLastActiveDate(broadcast: SnsUserBroadcastDetails?): android.util.Pair<Int?, Long?>? {
        val mostRecentBroadcast = broadcast?.mostRecentBroadcast ?: return null
        val date = Date(mostRecentBroadcast.updatedAt)
        val now = Date(clock.currentTime())

        val diff = now.time - date.time
        if (diff <= 0) {
            return null
        }

        return if (DateUtils.isToday(date)) {
            if (diff < 3600000L) {
                android.util.Pair(R.string.sns_streamer_profile_minutes_ago, TimeUnit.MILLISECONDS.toMinutes(diff))
            } else {
                android.util.Pair(R.string.sns_streamer_profile_hours_ago, TimeUnit.MILLISECONDS.toHours(diff))
            }
        } else if (DateUtils.isPreviousDay(date, now)) {
            // within the last hour
            if (diff < 3600000L) {
                android.util.Pair(R.string.sns_streamer_profile_minutes_ago, TimeUnit.MILLISECONDS.toMinutes(diff))
            } else {
                android.util.Pair(R.string.sns_streamer_profile_yesterday, null)
            }
        } else {
            val dayDiff = DateUtils.getDaysDifference(now, date)
            if (dayDiff < 7) {
                android.util.Pair(R.string.sns_streamer_profile_days_ago, dayDiff.toLong())
            } else {
                android.util.Pair(null, null)
            }
        }
    }

    /**
     * When previous-week top fans are enabled, reloads the fans for each params update, cancelling
     * the previous load; otherwise emits an empty list.
     */
    private fun getLastWeeksFans(): Observable<List<SnsTopFansLeaderboardViewer>> {
        return configRepository.leaderboardConfig
            .switchMap {
                if (it.previousWeekTopEnabled) {
                    getParamsUpdates().switchMap { params ->
                        snsLeaderboardsRepository.getLastWeeksFansFor(params.userId)
                    }
                } else {
                    Observable.just(emptyList())
                }
            }
    }

    /**
     * Errors become an empty list, so socialMediaInfo keeps running.
     */
    internal fun loadSocialMedia(userId: String): Observable<List<SocialMediaInfo>> {
        return snsProfileRepository.getSocialMedia(userId, false)
            .onErrorReturnItem(emptyList())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Errors become false, so the verified badge is hidden instead of ending
     * showPhotoVerifiedBadge.
     */
    internal fun userIsPhotoVerified(userId: String, sku: String): Observable<Boolean> {
        return inventoryRepository.getPublicInventory(userId)
            .map(PhotoVerifiedCheck(sku))
            .onErrorReturnItem(false)
    }

    /**
     * Flips the bouncer flag on the current profile copy only; it does nothing before a profile is
     * loaded.
     */
    private fun toggleBouncer() {
        miniProfileLiveData.value?.let {
            miniProfileLiveData.value = it.withToggleBouncer()
        }
    }

    /**
     * The flag is flipped before the error is published, so visibleBadge and the error observers
     * see the flipped state together.
     */
    private fun onBouncerError(throwable: Throwable) {
        toggleBouncer()
        bouncerErrorLiveData.value = throwable
    }

    /**
     * On success the returned bouncer is published, and visibleBadge runs again.
     */
    fun addBouncer(bouncerId: String, broadcastId: String?) {
        bouncerRepository.addBouncer(bouncerId, broadcastId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                addedBouncerLiveData.value = it
            }, {
                onBouncerError(it)
            })
            .let { disposables.add(it) }
    }

    fun removeBouncer(bouncerId: String, broadcastId: String?) {
        // removeBouncers takes the nullable broadcast id that removeBouncer does not.
        bouncerRepository.removeBouncers(listOf(bouncerId), broadcastId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                bouncerRemovedLiveData.value = it
            }, {
                onBouncerError(it)
            })
            .let { disposables.add(it) }
    }

    /**
     * Builds the TMG id from the network user id and the social network name; the completable
     * result is not kept in disposables and is not reported to the view.
     */
    fun blockUser(details: SnsUserDetails, expirationDate: Date?) {
        val socialNetworkName = details.socialNetwork.name()
        val tmgUserId = UserIds.getTmgUserId(details.networkUserId, socialNetworkName)
        relationsRepository.blockUsers(listOf(tmgUserId), expirationDate?.time)
            .subscribeOn(Schedulers.io())
            .subscribe(CompletableSubscriber.create())
    }

    fun onLastWeeksTopFanClick() {
        openLeaderboardsSubject.onNext(true)
    }

    /**
     * Each call pushes one report request into reportBroadcasterSubject; nothing happens unless
     * getReportBroadcaster or showReportReasons is subscribed.
     */
    fun reportBroadcaster(broadcastId: String, user: SnsUserDetails, broadcastSource: String?) {
        reportBroadcasterSubject.onNext(
            ReportBroadcastData(
                broadcastId,
                user,
                broadcastSource
            )
        )
    }

    fun isBouncerEnabled(): LiveData<Boolean> = isBouncerEnabled

    fun isSayHiEnabled(): LiveData<Boolean> = isSayHiEnabled

    fun getAppUser(): LiveData<android.util.Pair<SnsAppUser, UserRenderConfig>> = appUser

    fun isChatEnabled(): LiveData<android.util.Pair<Boolean, Boolean>> = isChatEnabled

    fun getAddedBouncer(): LiveData<SnsBouncer> = addedBouncerLiveData

    fun getBouncerRemoved(): LiveData<Boolean> = bouncerRemovedLiveData

    fun getBouncerError(): LiveData<Throwable> = bouncerErrorLiveData

    fun isBouncerBadgeVisible(): LiveData<Boolean> = isBouncerBadgeVisible

    fun isTopStreamerBadgeVisible(): LiveData<Boolean> = isTopStreamerBadgeVisible

    fun isTopGifterBadgeVisible(): LiveData<Boolean> = isTopGifterBadgeVisible

    /**
     * Changes only the local profile copy; no repository call is made here.
     */
    fun toggleFollowing() {
        miniProfileLiveData.value?.let {
            miniProfileLiveData.value = it.withToggleFollowing()
        }
    }

    /**
     * Calling again with the same user and broadcast id is ignored by distinctUntilChanged in
     * paramsUpdates.
     */
    fun setParams(userId: String, broadcast: String?) {
        this.params.onNext(ProfileParams(userId, broadcast))
    }

    /**
     * Each call opens its own subscription to liveConfig; a config error counts as enabled, so the
     * message is still shown.
     */
    fun showChatConfirmationMessage(message: String) {
        configRepository.liveConfig
            .map { it.isMiniProfileChatConfirmationEnabled }
            .onErrorReturnItem(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    chatConfirmationMessageLiveData.postValue(LiveDataEvent(message))
                }
            }.let {
                disposables.add(it)
            }
    }

    fun getChatConfirmationMessage(): LiveData<LiveDataEvent<String>> = chatConfirmationMessageLiveData

    fun showKickDurationDialogOrKickAction() {
        kickDurationMenuSubject.emit()
    }

    fun showBlockDurationDialogOrBlockAction() {
        blockDurationMenuSubject.emit()
    }

    fun showAdminKickDurationDialogOrAdminKickAction() {
        adminKickDurationMenuSubject.emit()
    }

    fun isStreamerRemoveUserFromStreamEnabled(): LiveData<Boolean> = isStreamerRemoveUserFromStreamEnabled

    fun isBouncerRemoveUserFromStreamEnabled(): LiveData<Boolean> = isBouncerRemoveUserFromStreamEnabled

    fun getReportBroadcaster(): Observable<Boolean> = reportBroadcaster

    fun showReportReasons(): Observable<ReportBroadcastData> = showReportReasons

    /**
     * Compares the broadcast owner's object id with the current user's, ignoring case; false when
     * there is no broadcast or no broadcast owner.
     */
    fun isCurrentUserPrimaryBroadcaster(): Boolean {
        if (broadcast != null && broadcast!!.userDetails != null) {
            return broadcast!!.userDetails!!.user.objectId.equals(getCurrentUser()!!.objectId, ignoreCase = true)
        }
        return false
    }

    fun getCurrentUser(): SnsUser? {
        return profileRepository.getCurrentUserSync()
    }

    fun getBroadcast(): SnsVideo? = broadcast

    fun setBroadcast(broadcast: SnsVideo?) {
        this.broadcast = broadcast
    }

    /**
     * A null expiresAt is passed to the repository unchanged; the result goes to a stub subscriber
     * and is not kept in disposables.
     */
    fun kickUser(kickerUserId: String, broadcasterId: String, broadcastId: String, expiresAt: Long?) {
        bouncerRepository.kickUser(kickerUserId, broadcasterId, broadcastId, expiresAt)
            .compose(transformer.composeSingleSchedulers())
            .subscribe(SingleSubscriber.stub())
    }

    /**
     * The id must not be null, or the non-null assertion throws before any request is made.
     */
    fun deleteUser(parseUserId: String?) {
        profileRepository.deleteUser(parseUserId!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deleteUserResultLiveData.value = it
            }, {
                deleteUserErrorLiveData.value = it
            })
            .let { disposable -> disposables.add(disposable) }
    }

    fun banUser(parseUserId: String?) {
    }

    fun getFavorites() = favorites

    fun openLeaderboard() = openLeaderboardEvent

    /**
     * Reports go to a stub subscriber; their results are not reported to the view.
     */
    fun reportChatParticipant(
            broadcasterId: String,
            participantId: String,
            user: SnsUserDetails
    ) {
        videoRepository.reportLiveBroadcastChatParticipant(broadcasterId, participantId, user)
                .compose(transformer.composeSingleSchedulers())
                .subscribe(SingleSubscriber.stub<Boolean>())
    }

    fun reportNextDateParticipant(
        broadcastId: String,
        @TmgUserId reportedUserId: String,
        participantId: String?,
        streamClientId: String
    ) {
        // A missing participant id is sent as an empty string.
        nextDateRepository.reportContestant(broadcastId, reportedUserId, participantId.orEmpty(), streamClientId)
            .compose(transformer.completableSchedulers())
            .subscribe(CompletableSubscriber.create())
    }

    fun reportNextGuestParticipant(
        broadcastId: String,
        @TmgUserId reportedUserId: String,
        participantId: String?,
        streamClientId: String
    ) {
        // A missing participant id is sent as an empty string, as in reportNextDateParticipant.
        nextGuestRepository.reportContestant(broadcastId, reportedUserId, participantId.orEmpty(), streamClientId)
            .compose(transformer.completableSchedulers())
            .subscribe(CompletableSubscriber.create())
    }

    /**
     * Does nothing until both a broadcast and profile details are known. The role "bouncer" uses
     * the bouncer repository; any other value goes through the video repository with the REMOVE
     * reason. The role is echoed back in the success result.
     */
    fun removeUserFromStream(userRole: String) {
        val miniProfile = getMiniProfile().value
        val userDetails = miniProfile?.userDetails
        val broadcast = this.broadcast
        if (broadcast != null && userDetails != null) {
            val broadcastId = broadcast!!.objectId
            val userId = userDetails.user.objectId
            val removeUserObs = if ("bouncer" == userRole) {
                bouncerRepository.removeUserFromBroadcast(broadcastId, userId)
            } else {
                videoRepository.removeUserFromBroadcast(broadcastId,
                    userId,
                    RemoveFromStreamReason.REMOVE)
            }
            removeUserObs
                .compose(transformer.composeSingleSchedulers())
                .subscribe({
                    removeFromStreamSuccessLiveData.value = RemoveFromStreamResult(it!!, userRole)
                }, {
                    removeFromStreamErrorLiveData.value = it
                })
                .run {
                    disposables.add(this)
                }
        }
    }

    fun getRemoveFromStreamResult(): LiveData<RemoveFromStreamResult> = removeFromStreamSuccessLiveData

    fun getRemoveFromStreamError(): LiveData<Throwable> = removeFromStreamErrorLiveData

    /**
     * Disposes every subscription added to disposables; calls that were not added, such as
     * blockUser and kickUser, are not cancelled here.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun getOpenSocialMedia(): Observable<SocialMediaInfo> = openSocialMedia

    fun getShowEndStreamDialog(): Observable<Unit> = showEndStreamDialog

    /**
     * Emits each time the VIP pill is tapped.
     */
    fun getOpenVipInfo(): Observable<Unit> = vipBadgeClickSubject

    fun onVipBadgeClick() {
        vipBadgeClickSubject.onNext(Unit)
    }

    fun getShowBlockDurationMenu() = showBlockDurationMenu

    fun getShowKickDurationMenu() = showKickDurationMenu

    fun getShowAdminKickDurationMenu() = showAdminKickDurationMenu

    /**
     * The click is tracked with its platform before the selection is routed.
     */
    fun onSocialMediaSelected(socialMedia: SocialMediaInfo, isBroadcasting: Boolean) {
        tracker.track(TrackingEvent.SOCIAL_MEDIA_CLICKS, TrackingParams.of("platform", socialMedia.platform))
        socialMediaSelected.onNext(Pair(socialMedia, isBroadcasting))
    }

    fun onShowSocialMedia() {
        showSocialMedia.onNext(Unit)
    }

    /**
     * Without a date the request carries None, which blockAction turns back into a null date.
     */
    fun onBlockAction(blockUntilDate: Date? = null) {
        blockActionSubject.onNext(blockUntilDate.toOption())
    }

    fun getOpenStreamerProfile() = openStreamerProfile

    fun getUserDisplayName(): Observable<Option<ProfileDisplayName>> = userDisplayName

    fun getSubscriberBadgeOption(): Observable<Option<String>> = subscriberBadgeOption

    fun getUserDisplayNameVisibility(): Observable<Boolean> = userDisplayNameVisibility

    fun getUserFullName(): Observable<String> = userFullName

    fun onDisplayNameClicked() {
        onDisplayNameClickedSubject.emit()
    }

    fun hiSent(userId: String) {
        hiSentSubject.onNext(userId)
    }

    fun getHiSent() = hiSent

    fun getBlockAction() = blockAction

    fun getOpenGiftMenuObservable() = openGiftMenuObservable

    fun getCustomContent() = customContent

    fun getCustomContentVisible() = customContentVisible

    fun getSocialMediaInfo() = socialMediaInfo

    fun getVipDecoration() = vipDecoration

    fun getShowPhotoVerifiedBadge() = showPhotoVerifiedBadge

    fun getAdminConfigs(): Observable<CombinedAdminConfigs> = adminConfigs

    fun getAdminConfigsError(): Observable<CombinedAdminConfigs> = adminConfigsError

    /**
     * Both getters return the last stored configs, or null before the matching stream has emitted.
     */
    fun getSavedAdminConfigs(): SnsLiveAdminConfigs? = savedAdminConfigs
    fun getSavedAdminCurrentConfigs(): SnsLiveAdminConfigs? = savedAdminCurrentConfigs

    fun getTopStreamerBadgeUrl(): LiveData<String> = topStreamerBadgeUrlLiveData

    fun getTopStreamerDialogUrl(): LiveData<String> = topStreamerDialogUrlLiveData

    /**
     * Posts the learn-more URL, or an empty string when it is missing, to the badge URL LiveData.
     */
    fun clickTopStreamerBadge() {
        configRepository.liveConfig
            .map { it.topStreamerConfig }
            .map { it.learnMoreUrl.orEmpty() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                topStreamerBadgeUrlLiveData.postValue(it)
            }.let {
                disposables.add(it)
            }
    }

    /**
     * Reads the same learn-more URL as clickTopStreamerBadge but posts it to the dialog URL
     * LiveData instead.
     */
    fun openTopStreamerLearnMorePage() {
        configRepository.liveConfig
            .map { it.topStreamerConfig }
            .map { it.learnMoreUrl.orEmpty() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                topStreamerDialogUrlLiveData.postValue(it)
            }.let {
                disposables.add(it)
            }
    }

    /**
     * Returns the value last copied from liveConfig in init, without waiting for config.
     */
    fun canStreamerSendPhotoMessages(): Boolean {
        return streamerCanSendPhotoMessages
    }

    fun getLastActiveLabel() = lastActiveLabel

    fun getAboutModel() = aboutModel

    fun openGiftMenu() {
        openGiftMenuSubject.onNext(Unit)
    }

    fun isHostAppProfileEnabled() = isHostAppProfileEnabled

    fun getUserPhotos() = userPhotos

    protected fun getLiveConfig(): Observable<LiveConfig> = liveConfig

    /**
     * Used inside the class by streamerSubscriptionSettings and getLastWeeksFans to follow params
     * changes.
     */
    protected fun getParamsUpdates(): Observable<ParamsUpdate> = paramsUpdates

    /**
     * Emitted by blockAction: the optional block end date and whether the blocked user is
     * subscribed to the current user.
     */
    data class BlockActionDetails(val blockUntilDate: Date?, val isSubscribed: Boolean)
}
