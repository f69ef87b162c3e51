package io.wondrous.sns.streamerprofile

import android.os.Bundle

import androidx.lifecycle.LiveData

import com.meetme.util.androidx.lifecycle.toLiveDataStream

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import io.wondrous.sns.RxViewModel
import io.wondrous.sns.broadcast.ReportBroadcasterUseCase
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.PushNotificationsRepository
import io.wondrous.sns.data.RelationsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.SnsLeaderboardItem
import io.wondrous.sns.data.model.SnsLiveAdminConfigs
import io.wondrous.sns.data.model.SnsMostRecentBroadcast
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SocialMediaInfo
import io.wondrous.sns.data.model.StreamerProfileParams
import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSenderControl
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSettingsData
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsUpdateSource
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsUserSetting
import io.wondrous.sns.data.model.userids.UserIds
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.profile.ProfileDisplayName
import io.wondrous.sns.profile.ProfilePhotoTapDestinationHelper
import io.wondrous.sns.streamerprofile.notifications.FavoritesNotificationsIconData
import io.wondrous.sns.streamerprofile.notifications.ProfileNotificationControlSettingsData
import io.wondrous.sns.streamerprofile.notifications.ProfileNotificationsUseCase
import io.wondrous.sns.streamerprofile.stats.StreamerProfileStats

import java.util.Date

import javax.inject.Inject

import sns.live.subs.data.SubscriberSettings
import sns.live.subs.data.SubscriptionsRepository
import sns.live.subs.nav.SubscriptionCancelParams
import sns.option.Option
import sns.option.toOption

/**
 * The streamer profile screen of the user in [args]: the profile with its stats, levels, top fans
 * and social media, the admin tools (block, kick, report) and the follow, subscription and
 * notification controls. The profile is loaded when the view model is made; every user action
 * (onX) comes back as the matching event stream once the profile is known.
 */
class StreamerProfileViewModel @Inject constructor(
    private val args: StreamerProfileArgs,
    metadataRepository: MetadataRepository,
    private val configRepository: ConfigRepository,
    private val profileRepository: ProfileRepository,
    private val snsProfileRepository: SnsProfileRepository,
    private val relationsRepository: RelationsRepository,
    private val videoRepository: VideoRepository,
    private val battlesRepository: BattlesRepository,
    internal val subscriptionsRepository: SubscriptionsRepository,
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val profileNotificationsUseCase: ProfileNotificationsUseCase,
    reportBroadcasterUseCase: ReportBroadcasterUseCase,
    private val levelBadgeSourceUseCase: LevelBadgeSourceUseCase
) : RxViewModel() {

    /**
     * The state of the subscribe button: shown (whether the streamer can be subscribed to, and
     * whether the viewer already is) or hidden.
     */
    sealed class StreamerButtonState {
        data class Show(val subscribable: Boolean, val subscribed: Boolean) : StreamerButtonState()
        object Hide : StreamerButtonState()
    }

    /**
     * What the block confirmation needs: whether the streamer subscribes to the viewer, until when
     * the block lasts (null for good) and the streamer's first name.
     */
    data class BlockActionDetails(
        val isSubscriber: Boolean,
        val blockUntilDate: Date?,
        val firstName: String?
    )

    private val streamerTmgUserId = UserIds.getTmgUserId(args.userNetworkId, args.socialNetwork)

    private val liveConfig: Observable<LiveConfig> = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    private val currentUserId: Observable<String> = snsProfileRepository.currentUserId()
        .take(1)
        .replay(1)
        .refCount()

    // The profile, reloaded with refreshProfile (after a follow or block)
    private val refreshProfile = BehaviorSubject.createDefault(Unit)

    private val profileResult: Observable<Pair<StreamerProfile?, Throwable?>> = refreshProfile
        .switchMap {
            metadataRepository.streamerProfileUpdates(streamerTmgUserId, PROFILE_INCLUDES)
                .subscribeOn(Schedulers.io())
                .map<Pair<StreamerProfile?, Throwable?>> { it to null }
                .onErrorReturn { null to it }
        }
        .replay(1)
        .refCount()

    private val profile: Observable<StreamerProfile> = profileResult
        .filter { it.first != null }
        .map { it.first!! }
        .replay(1)
        .refCount()

    val streamerProfile: LiveData<StreamerProfile> = profile.toLiveDataStream()

    val streamerProfileError: LiveData<Throwable> = profileResult
        .filter { it.second != null }
        .map { it.second!! }
        .toLiveDataStream()

    /** The profile with how its details are rendered (gender, location, age). */
    val streamerProfileWithGenderConfig: LiveData<Pair<StreamerProfile, UserRenderConfig>> = Observable.combineLatest(
        profile, liveConfig.map(RenderConfigMapper)
    ) { streamer: StreamerProfile, config: UserRenderConfig -> ProfileWithRenderConfig(streamer, config) }.toLiveDataStream()

    // Admin configs

    private val userAdminConfigsResult: Observable<Pair<SnsLiveAdminConfigs?, Throwable?>> = Observable
        .defer {
            adminConfigsOf(args.parseUserId)
                .subscribeOn(Schedulers.io())
                .toObservable()
                .map<Pair<SnsLiveAdminConfigs?, Throwable?>> { it to null }
                .onErrorReturn { null to it }
        }
        .replay(1)
        .refCount()

    /** The streamer's admin configs, with whether the viewer blocked the streamer. */
    val userAdminConfigs: LiveData<Pair<SnsLiveAdminConfigs, Boolean>> = userAdminConfigsResult
        .filter { it.first != null }
        .map { it.first!! }
        .switchMap { config -> profile.map { streamer -> config to streamer.isBlocked } }
        .toLiveDataStream()

    val adminConfigError: LiveData<Pair<Throwable, Boolean>> = userAdminConfigsResult
        .filter { it.second != null }
        .map { it.second!! }
        .switchMap { error -> profile.take(1).map { streamer -> error to streamer.isBlocked } }
        .toLiveDataStream()

    /**
     * The viewer's own admin configs: ban only where the config enables it, and block and report
     * as the mini profile config says.
     */
    val currentUserAdminConfigs: LiveData<Pair<SnsLiveAdminConfigs, Boolean>> = profileRepository.getCurrentUser()
        .toObservable()
        .switchMap { user ->
            adminConfigsOf(requireNotNull(user).objectId)
                .subscribeOn(Schedulers.io())
                .toObservable()
                .onErrorResumeNext(Observable.empty())
        }
        .switchMap { config ->
            liveConfig.map(IsBanEnabledFunction).map { isBanEnabled ->
                CurrentUserAdminConfigsResultFunction(isBanEnabled, config)
            }
        }
        .switchMap { a -> liveConfig.map(LiveAdminMiniProfileShowFunction).map { b -> LiveAdminConfigsWithReportFunction(a, b) } }
        .switchMap { config -> profile.map { streamer -> config to streamer.isBlocked } }
        .toLiveDataStream()

    /** A TMG user id is looked up by network id, anything else as a parse user id. */
    private fun adminConfigsOf(userId: String) = if (UserIds.isTmgUserId(userId)) {
        profileRepository.getLiveAdminConfigsFromNetworkUserId(userId)
    } else {
        profileRepository.getLiveAdminConfigs(userId).map { requireNotNull(it) }
    }

    // Stats

    /** The streamer's battle wins, when the battles config shows them on the profile. */
    val battleWins: LiveData<Int> = profile
        .map { it.counts?.totalBattleWins ?: 0 }
        .switchMap { wins ->
            configRepository.battlesConfig
                .filter(BattleWinsEnabledFunction(wins))
                .map(BattleWinsCountFunction(wins))
        }
        .toLiveDataStream()

    val streamerProfileStats: LiveData<StreamerProfileStats> = Observable.combineLatest(
        profile, configRepository.economyConfig.map(GiftsEnabledReference)
    ) { streamer: StreamerProfile, giftsEnabled: Boolean -> StreamerProfileStatsCombiner(streamer, giftsEnabled) }.toLiveDataStream()

    /** Whether the host app's own profile of the streamer can be opened from here. */
    val isHostAppProfileEnabled: LiveData<Boolean> = Observable.combineLatest(
        liveConfig.map(HostAppProfileFromStreamerEnabledFunction),
        profile.switchMap { streamer -> configRepository.crossNetworkCompatibilityConfig.map(HostAppProfileCheck(streamer)) }
    ) { enabled: Boolean, shown: Boolean -> IsHostAppProfileEnabledFunction(enabled, shown) }.toLiveDataStream()

    val isTopFanSectionEnabled: Observable<Boolean> = liveConfig.map(TopFanSectionEnabled)

    /** Whether the top fans section shows, with the fans to show in it. */
    val topFans: LiveData<Pair<Boolean, List<SnsLeaderboardItem>?>> = Observable.combineLatest(
        isTopFanSectionEnabled, profile
    ) { enabled: Boolean, streamer: StreamerProfile -> enabled to streamer.leaderboardItems }.toLiveDataStream()

    /** The streamer's name: the subscriber group name, the display name and the last broadcast. */
    val userName: LiveData<Triple<Option<ProfileDisplayName>, Option<ProfileDisplayName>, Option<SnsMostRecentBroadcast>>> =
        Observable.combineLatest(
            profile,
            liveConfig.map(GroupNameInProfileEnabled)
                .switchMap { enabled ->
                    if (enabled) profile.take(1).switchMap { SubscriberSettingsLookup(this)(it) }
                    else Observable.just(Option.None)
                }
                .onErrorReturnItem(Option.None),
            { streamer: StreamerProfile, settings: Option<SubscriberSettings> -> UserNameTriple(streamer, settings) }
        ).toLiveDataStream()

    /**
     * The streamer's viewer level badge: only where the levels config shows it to streamers, and
     * the streamer has enough experience for it.
     */
    val userViewerLevel: LiveData<Level> = configRepository.levelsConfig
        .map(MinExperienceRequiredFunction)
        .filter { it }
        .switchMap { liveConfig.map(MinExperiencePointsFunction) }
        .switchMap { minExperience ->
            profile
                .filter(ViewerLevelPresent)
                .map(ViewerUserLevel)
                .filter(MinTotalPointsCheck(minExperience))
                .map(CurrentLevelOf)
                .filter(VisibleLevel)
        }
        .toLiveDataStream()

    /** Whether the streamer's moments show on the profile; a failed config hides them. */
    val showMomentsMarquee: LiveData<Boolean> = configRepository.momentsConfig
        .map(MomentsMarqueeEnabledCheck)
        .onErrorReturn { MomentsMarqueeErrorFallback(it) }
        .toLiveDataStream()

    val contextMenuArgs: LiveData<Pair<String, Boolean>> = profile.map(ContextMenuArgsFunction).toLiveDataStream()

    // Photos

    private val photoTapHelper = ProfilePhotoTapDestinationHelper.Mixin(
        configRepository,
        ProfilePhotoTapDestinationHelper.ProfileType.STREAMER
    )

    val photoTapDestination: LiveData<ProfilePhotoTapDestinationHelper.PhotoTapDestination> =
        photoTapHelper.photoTapDestination.toLiveDataStream()

    fun onProfilePhotoTapped(isBroadcasting: Boolean) {
        photoTapHelper.onProfilePhotoTapped(isBroadcasting)
    }

    private val attemptToViewPhotoSubject = PublishSubject.create<Unit>()

    val attemptToViewPhoto: LiveData<Option<TmgUserId>> = attemptToViewPhotoSubject
        .withLatestFrom(profile) { a, b -> AttemptToViewPhotoFunction(a, b) }
        .toLiveDataStream()

    fun onAttemptToViewPhoto() {
        attemptToViewPhotoSubject.onNext(Unit)
    }

    // Profile actions: each onX emits the profile (or what the action needs of it)

    private val followSubject = PublishSubject.create<String>()
    private val seeAllFansSubject = PublishSubject.create<Unit>()
    private val openHostAppProfileSubject = PublishSubject.create<Unit>()
    private val kickSubject = PublishSubject.create<Unit>()
    private val reportSubject = PublishSubject.create<Unit>()
    private val subscribeSubject = PublishSubject.create<Unit>()
    private val unsubscribeSubject = PublishSubject.create<Unit>()

    val follow: LiveData<Pair<String, StreamerProfile>> = followSubject.withLatestFrom(profile) { a, b -> FollowPairFunction(a, b) }.toLiveDataStream()

    val seeAllFans: LiveData<StreamerProfile> = seeAllFansSubject.withLatestFrom(profile) { a, b -> SeeAllFansProfileSelector(a, b) }.toLiveDataStream()

    val openHostAppProfile: LiveData<StreamerProfile> =
        openHostAppProfileSubject.withLatestFrom(profile) { a, b -> OpenHostAppProfileSelector(a, b) }.toLiveDataStream()

    val kick: LiveData<Option<String>> = kickSubject.withLatestFrom(profile) { a, b -> KickOptionFunction(a, b) }.toLiveDataStream()

    val report: LiveData<StreamerProfile> = reportSubject.withLatestFrom(profile) { a, b -> ReportProfileSelector(a, b) }.toLiveDataStream()

    val navigateToSubscribePurchase: LiveData<StreamerProfile> =
        subscribeSubject.withLatestFrom(profile) { a, b -> NavigateToSubscribePurchaseFunction(a, b) }.toLiveDataStream()

    val unsubscribe: LiveData<SubscriptionCancelParams> = unsubscribeSubject.withLatestFrom(profile) { a, b -> UnsubscribeParams(a, b) }.toLiveDataStream()

    fun onFollow(followSource: String) = followSubject.onNext(followSource)

    fun onSeeAllFansClicked() = seeAllFansSubject.onNext(Unit)

    fun onOpenHostAppProfile() = openHostAppProfileSubject.onNext(Unit)

    fun onKick() = kickSubject.onNext(Unit)

    fun onReport() = reportSubject.onNext(Unit)

    fun subscribeSelected() = subscribeSubject.onNext(Unit)

    fun onUnsubscribe() = unsubscribeSubject.onNext(Unit)

    /** Follows the streamer, or unfollows when [profile] is followed; the profile then reloads. */
    fun toggleFollowing(profile: StreamerProfile) {
        snsProfileRepository.follow(profile.tmgUserId, !profile.isFollowing, args.streamerProfileSource, null)
            .subscribeOn(Schedulers.io())
            .subscribe({ refreshProfile.onNext(Unit) }, { refreshProfile.onNext(Unit) })
            .trackDisposable()
    }

    // Subscriptions

    /**
     * Whether the subscribe button shows: only where the config places subscriptions on the
     * streamer profile, the streamer can be subscribed to and the viewer isn't subscribed yet.
     */
    val subscribeButtonState: LiveData<Boolean> = liveConfig
        .map(IsStreamerSubscriptionPlacementEnabledFunction)
        .switchMap { enabled ->
            if (!enabled) {
                Observable.just<StreamerButtonState>(StreamerButtonState.Hide)
            } else {
                subscriptionsRepository.status(streamerTmgUserId)
                    .switchMap { SubscriptionStateLookup(this, streamerTmgUserId)(it) }
                    .map<StreamerButtonState> { it }
            }
        }
        .onErrorReturnItem(StreamerButtonState.Hide)
        .map { it is StreamerButtonState.Show && it.subscribable && !it.subscribed }
        .toLiveDataStream()

    // Social media

    private val socialMediaSelectedSubject = PublishSubject.create<SelectedSocialMedia>()
    private val showSocialMediaSubject = PublishSubject.create<Unit>()

    /**
     * A selection made while not broadcasting opens at once; one made while broadcasting asks to
     * end the stream first, and [onShowSocialMedia] then opens it. Only links the socials config
     * lets open are opened.
     */
    val openSocialMedia: LiveData<SocialMediaInfo> = socialMediaSelectedSubject
        .filter(SocialMediaNotBroadcasting)
        .map(SelectedSocialMediaInfoGetter)
        .mergeWith(showSocialMediaSubject.withLatestFrom(socialMediaSelectedSubject) { a, b -> SocialMediaInfoFromSelection(a, b) })
        .withLatestFrom(configRepository.socialsConfig) { a, b -> SocialMediaDataFactory(a, b) }
        .filter(SocialMediaDeepLinkChecker)
        .map(SocialMediaDataInfoGetter)
        .toLiveDataStream()

    val showEndStreamDialog: LiveData<Unit> = socialMediaSelectedSubject
        .filter(BroadcastingSelector)
        .map { }
        .toLiveDataStream()

    fun socialMediaSelected(socialMedia: SocialMediaInfo, isBroadcasting: Boolean) {
        socialMediaSelectedSubject.onNext(SelectedSocialMedia(socialMedia, isBroadcasting))
    }

    fun onShowSocialMedia() {
        showSocialMediaSubject.onNext(Unit)
    }

    // Block

    private val showBlockDurationMenuSubject = PublishSubject.create<Unit>()
    private val blockActionSubject = PublishSubject.create<Option<Date>>()
    private val confirmBlockSubject = PublishSubject.create<Bundle>()

    val showBlockDurationMenu: LiveData<Unit> = showBlockDurationMenuSubject.toLiveDataStream()

    /** The block confirmation: whether the streamer is the viewer's subscriber decides its text. */
    val blockAction: LiveData<BlockActionDetails> = blockActionSubject
        .withLatestFrom(profile) { a, b -> BlockActionPairFunction(a, b) }
        .switchMap { (dateOption, streamer) ->
            currentUserId
                .switchMap { userId -> subscriptionsRepository.getSubscriber(userId, streamer.tmgUserId) }
                .take(1)
                .onErrorReturnItem(Option.None)
                .map(BlockActionDetailsFunction(dateOption, streamer))
        }
        .toLiveDataStream()

    val confirmBlock: LiveData<Pair<Bundle, StreamerProfile>> = confirmBlockSubject
        .withLatestFrom(profile) { a, b -> ConfirmBlockPairFunction(a, b) }
        .toLiveDataStream()

    fun showBlockDurationDialogOrBlockAction() = showBlockDurationMenuSubject.onNext(Unit)

    fun onBlockAction(blockUntilDate: Date?) = blockActionSubject.onNext(blockUntilDate.toOption())

    fun onConfirmBlock(bundle: Bundle) = confirmBlockSubject.onNext(bundle)

    /** Blocks the streamer, until [blockUntilDate] or for good; the profile then reloads. */
    fun blockUser(profile: StreamerProfile, blockUntilDate: Date?) {
        relationsRepository.blockUsers(listOf(profile.networkUserId), blockUntilDate?.time)
            .subscribeOn(Schedulers.io())
            .subscribe({ refreshProfile.onNext(Unit) }, {})
            .trackDisposable()
    }

    // Reports

    private val reportBroadcasterSubject = PublishSubject.create<ReportBroadcastData>()

    private val reportBroadcastData: Observable<Pair<ReportBroadcastData, Boolean>> = reportBroadcasterSubject
        .withLatestFrom(liveConfig) { a, b -> IsExtendedReportEnabledFunction(a, b) }
        .share()

    /**
     * The report of a broadcaster, sent at once where the extended report is off: whether the
     * broadcaster was blocked with it.
     */
    val reportBroadcaster: LiveData<Boolean> = reportBroadcastData
        .filter(ReportFlagNegation)
        .map(ReportBroadcastDataSelector)
        .switchMap { reportBroadcasterUseCase.report(it) }
        .toLiveDataStream()

    private val reportReasons: LiveData<ReportBroadcastData> = reportBroadcastData
        .filter(ReportReasonsFlagSelector)
        .map(ReportReasonsDataSelector)
        .toLiveDataStream()

    /** Where the extended report is on, the report's reasons are asked first. */
    fun showReportReasons(): LiveData<ReportBroadcastData> = reportReasons

    fun reportBroadcaster(broadcastId: String, userDetails: SnsUserDetails, broadcastSource: String?) {
        reportBroadcasterSubject.onNext(ReportBroadcastData(broadcastId, userDetails, broadcastSource))
    }

    fun reportBattlesStreamer(battleId: String, userId: String) {
        battlesRepository.reportBattleStreamer(battleId, userId)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
            .trackDisposable()
    }

    fun reportChatParticipant(broadcastId: String, participantId: String, userDetails: SnsUserDetails) {
        videoRepository.reportLiveBroadcastChatParticipant(broadcastId, participantId, userDetails)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
            .trackDisposable()
    }

    // Levels

    /** The streamer's level badge, where levels show it on the profile. */
    fun getBadgeSource(tmgUserId: String): LiveData<LevelBadgeSourceUseCase.LevelProfileBadgeItem> =
        levelBadgeSourceUseCase.getBadgeSource(tmgUserId)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(Observable.empty())
            .toLiveDataStream()

    // Favorite notifications

    val notificationsToggleIconData: LiveData<FavoritesNotificationsIconData> = profile
        .switchMap { streamer ->
            profileNotificationsUseCase.notificationsToggleIconData.map(NotificationsToggleIconMapper(streamer))
        }
        .distinctUntilChanged { old, new -> NotificationsToggleIconComparator(old, new) }
        .toLiveDataStream()

    private val fetchNotificationSettingsSubject = PublishSubject.create<Unit>()
    private val updateNotificationSettingsSubject = PublishSubject.create<Boolean>()

    /** The viewer's push settings of the streamer, with the profile and the icon's flags. */
    val notificationsControlData: LiveData<ProfileNotificationControlSettingsData> = fetchNotificationSettingsSubject
        .switchMap {
            pushNotificationsRepository.getPushNotificationSettings(PushNotificationsSenderControl.FOLLOWING)
                .subscribeOn(Schedulers.io())
                .toObservable()
                .onErrorResumeNext(Observable.empty())
        }
        .withLatestFrom(profile) { settings, streamer -> settings to streamer }
        .withLatestFrom(profileNotificationsUseCase.notificationsToggleIconData) { (settings, streamer), iconData ->
            ProfileNotificationControlSettingsData(settings, streamer, iconData)
        }
        .distinctUntilChanged { old, new -> NotificationsControlDataComparator(old, new) }
        .toLiveDataStream()

    private val notificationsUpdateResult: Observable<Pair<PushNotificationsSettingsData?, Throwable?>> =
        updateNotificationSettingsSubject
            .withLatestFrom(profile) { enabled, streamer -> enabled to streamer }
            .switchMap { (enabled, streamer) ->
                pushNotificationsRepository.updatePushNotificationSettings(
                    PushNotificationsSenderControl.FOLLOWING,
                    listOf(PushNotificationsUserSetting(PushNotificationsSenderControl.FOLLOWING.senderName, enabled, streamer.tmgUserId)),
                    enabled,
                    PushNotificationsUpdateSource.FAVORITE_LIST
                )
                    .subscribeOn(Schedulers.io())
                    .toObservable()
                    .map<Pair<PushNotificationsSettingsData?, Throwable?>> { it to null }
                    .onErrorReturn { null to it }
            }
            .share()

    val notificationsControlUpdateSuccess: LiveData<Pair<PushNotificationsSettingsData, StreamerProfile>> = notificationsUpdateResult
        .filter { it.first != null }
        .map { it.first!! }
        .withLatestFrom(profile) { a, b -> SettingsProfilePair(a, b) }
        .toLiveDataStream()

    /** A failed update, with whether the streamer is followed. */
    val notificationsControlUpdateError: LiveData<Boolean> = notificationsUpdateResult
        .filter { it.second != null }
        .map { it.second!! }
        .withLatestFrom(profile) { a, b -> NotificationsControlUpdateErrorFunction(a, b) }
        .toLiveDataStream()

    /** Each finished update of the streamer's notifications. */
    val updatePushNotificationSettings: LiveData<Unit> = notificationsUpdateResult.map { }.toLiveDataStream()

    fun fetchPushNotificationControlSettings() = fetchNotificationSettingsSubject.onNext(Unit)

    /** Turns the viewer's notifications of the streamer's broadcasts on or off. */
    fun updateFavoriteNotificationsState(enabled: Boolean) = updateNotificationSettingsSubject.onNext(enabled)

    fun onNotificationsIconTooltipShown() = profileNotificationsUseCase.onIconTooltipShown()

    fun setViewingBroadcaster(isViewingBroadcaster: Boolean) {
        profileNotificationsUseCase.setViewingBroadcaster(isViewingBroadcaster)
    }

    private companion object {
        val PROFILE_INCLUDES = listOf(
            StreamerProfileParams.TOP_FANS.value,
            StreamerProfileParams.COUNTERS.value,
            StreamerProfileParams.LEVEL.value,
            StreamerProfileParams.BROADCAST.value
        )
    }
}
