/*
 * Builds the tools menu for the current user from config, VIP, challenge, wallet, subscription and
 * streamer-profile streams, and turns item clicks into navigation events with optional tracking.
 * Most remote sources are wrapped in a Result, moved to the io scheduler and shared with
 * replay(1).refCount(), so the several streams that read them reuse one upstream subscription and
 * late subscribers get the last value. toolsMenuItems combines nine of these streams and maps each
 * configured ToolsMenuItemType through a small private mapper. A mapper returns null when its data
 * failed, is missing or is disabled, and that entry is then dropped. showLoading is derived from
 * toolsMenuItems, and onItemClicked feeds navigationEvent, which in turn resets the challenges
 * counter.
 */
package io.wondrous.sns.toolsmenu

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.switchIfDefinedOrElseEmptyOption
import com.meetme.utils.rxjava.mapIfDefinedOrElseEmptyOption
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.switchIfTrue
import com.meetme.utils.rxjava.toResult
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.challenges.usecase.ChallengesGetUseCase
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.config.LevelsConfig
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.NextDateConfig
import io.wondrous.sns.data.config.ToolsMenuItemType
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.StreamerProfileParams
import io.wondrous.sns.data.model.inventory.VipStatus
import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.inventory.UserVipTierUseCase
import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.util.DateUtils
import javax.inject.Inject
import javax.inject.Named
import sns.live.subs.data.SubscriptionEligibility
import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import sns.option.toOption
import io.wondrous.sns.util.SnsClock
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * menuItems sets both which entries can appear and their order, and a type listed twice yields two
 * entries; menuTitle may be null and is then exposed as an empty Option; suppressTracking only
 * stops tracking, never navigation.
 */
class ToolsMenuViewModel @Inject constructor(
    private val metadataRepository: MetadataRepository,
    configRepository: ConfigRepository,
    private val snsFeatures: SnsFeatures,
    snsProfileRepository: SnsProfileRepository,
    inventoryRepository: InventoryRepository,
    userVipTierUseCase: UserVipTierUseCase,
    getChallengesUseCase: ChallengesGetUseCase,
    subscriptionsRepository: SubscriptionsRepository,
    appSpecifics: SnsAppSpecifics,
    snsEconomy: SnsEconomy,
    @Named("tools-menu-title") private val menuTitle: String?,
    @Named("tools-menu-suppress-tracking") private val suppressTracking: Boolean,
    private val menuItems: List<ToolsMenuItemType>,
    private val clock: SnsClock,
    private var tracker: SnsTracker
) : ViewModel() {

    /**
     * A PublishSubject keeps no value, so the subject itself does not hold on to a click made
     * while nothing is subscribed.
     */
    private val itemClickedSubject = PublishSubject.create<Pair<ToolsMenuItem, NavigationRoute>>()

    /**
     * replay(1).refCount() hands the last click to any subscriber that joins while another is
     * attached; once every subscriber leaves, the replayed click is dropped. challengesItem is
     * also one of these subscribers.
     */
    val navigationEvent: Observable<Pair<ToolsMenuItem, NavigationRoute>> =
        itemClickedSubject.hide().replay(1).refCount()

    /**
     * liveConfig is read by showSubscription, vipStatusItem, streamerProfileIncludes and
     * toolsMenuItems, so the replay makes all of them share one config load; the mappers check the
     * Result before reading data.
     */
    private val liveConfig = configRepository.liveConfig
            .toResult()
            .subscribeOn(Schedulers.io())
            .replay(1).refCount()

    private val userVipTier = userVipTierUseCase.userVipTier
            .toResult()
            .subscribeOn(Schedulers.io())
            .replay(1).refCount()

    private val vipStatus = inventoryRepository.vipStatus()
            .toResult()
            .subscribeOn(Schedulers.io())
            .replay(1).refCount()

    private val levelsConfig = configRepository.levelsConfig
            .toResult()
            .subscribeOn(Schedulers.io())
            .replay(1).refCount()

    /**
     * This stream is not replayed because only toolsMenuItems reads it; a failed load or a
     * disabled socials config both give an empty Option, which hides the entry.
     */
    private val socialMediaItem = configRepository.socialsConfig
            .toResult()
            .map { result ->
                if (result.isSuccess && result.data.enabled) {
                    SocialMedia.toOption()
                } else {
                    Option.empty()
                }
            }
            .subscribeOn(Schedulers.io())

    private val nextDateConfig = configRepository.nextDateConfig
            .toResult()
            .subscribeOn(Schedulers.io())
            .replay(1).refCount()

    /**
     * defer reads the STREAMER_SUBSCRIPTIONS flag at subscription time rather than at
     * construction; with the flag on, the config flag is passed through switchIfTrue to the
     * eligibility check, and only SubscriptionEligibility.Subscribable counts as true.
     */
    private val showSubscription: Observable<Boolean> =
        Observable.defer {
            if (snsFeatures.isActive(SnsFeature.STREAMER_SUBSCRIPTIONS)) {
                liveConfig
                        .map { it.isSuccess && it.data.streamerSubscriptionConfig.enabled }
                        .switchIfTrue {
                            subscriptionsRepository.subscriptionEligibility()
                                    .map { it == SubscriptionEligibility.Subscribable }
                        }
                        .distinctUntilChanged()
            } else {
                Observable.just(false)
            }
        }

    /**
     * switchMap drops the previous VIP combination whenever liveConfig emits again; a failed
     * config, or one with the VIP UI disabled, gives an empty Option.
     */
    private val vipStatusItem = liveConfig.switchMap { config ->
        if (config.isSuccess && !config.data.vipConfig.uiDisabled) {
            // The item is built only when both VIP results succeeded; if either failed, the entry
            // is hidden instead of the menu failing.
            Observable.combineLatest(
                    vipStatus,
                    userVipTier
            ) { vipStatus, userTier ->
                if (userTier.isSuccess && vipStatus.isSuccess) {
                    // Users with no tier get their progress toward VIP and the time left until the
                    // next month starts; other users get their combined threshold progress and
                    // their own expiry.
                    if (userTier.data == SnsBadgeTier.TIER_NONE) {
                        VipInfo(
                                userTier.data,
                                vipStatus.data.nonVipProgress(),
                                vipStatusDefaultExpiration()
                        )
                    } else {
                        VipInfo(
                                userTier.data,
                                vipStatus.data.combinedThresholdProgress(),
                                vipStatus.data.expiration()
                        )
                    }.toOption()
                } else {
                    Option.empty()
                }
            }
        } else {
            Observable.just(Option.empty<VipInfo>())
        }
    }

    private val currentUserId = snsProfileRepository.currentUserId()
            .subscribeOn(Schedulers.io())

    /**
     * Any error while loading the challenges config becomes false, so the challenges entry is
     * hidden instead of the error reaching toolsMenuItems.
     */
    private val isChallengesEnabled = configRepository.challengesConfig
            .map { it.enabled }
            .onErrorReturnItem(false)
            .subscribeOn(Schedulers.io())

    private val challengesItem = isChallengesEnabled.switchMap { enabled ->
        if (enabled) {
            // Clicking the CHALLENGES route merges a 0 into the count, which clears the badge.
            // Because navigationEvent replays its last click, a fresh subscription made right
            // after such a click also starts from 0.
            getChallengesUseCase.newUserChallengesQuantity
                    .mergeWith(
                            navigationEvent
                                    .filter { it.second == NavigationRoute.CHALLENGES }
                                    .map { 0 }
                    )
                    .onErrorReturnItem(0)
                    .map { Challenges(it).toOption() }
        } else {
            Observable.just(Option.empty())
        }
    }
            .subscribeOn(Schedulers.io())
            .replay(1).refCount()

    /**
     * fromCallable runs getWallet again on each subscription, on whichever thread subscribes, and
     * wraps a null wallet as an empty Option.
     */
    private val wallet = Observable.fromCallable { snsEconomy.getWallet(appSpecifics.giftCurrency()).toOption() }

    /**
     * When a wallet is present, its balance stream supplies the amount; otherwise the chain
     * carries an empty Option.
     */
    private val currencyBalance = wallet.switchIfDefinedOrElseEmptyOption {
        it.balance
                .map { it.balance.toOption() }
    }

    /**
     * The amount is formatted by the app's economy manager, and its currency name and drawable are
     * attached.
     */
    private val buyCurrencyItem = currencyBalance.mapIfDefinedOrElseEmptyOption { amount ->
        with(appSpecifics.economyManager) {
            BuyCurrency(
                    currencyName,
                    currencyDrawable,
                    formatCurrencyAmount(amount)
            )
        }
                .toOption()
    }

    /**
     * These three includes are always requested. They are also the fallback list when the
     * config-driven list cannot be built.
     */
    private val defaultStreamerProfileIncludes = listOf(
            StreamerProfileParams.TOP_FANS,
            StreamerProfileParams.BALANCE,
            StreamerProfileParams.COUNTERS
    )
    private val defaultStreamerProfileIncludesApiValues = defaultStreamerProfileIncludes.map { it.value }

    /**
     * Extra includes are added on top of the defaults. Example: levels enabled for streamers and
     * the RSVP badge disabled give the API values of TOP_FANS, BALANCE, COUNTERS and LEVEL.
     */
    private val streamerProfileIncludes = Observable.combineLatest(
            levelsConfig,
            liveConfig
    ) { levels, liveConfig ->
        defaultStreamerProfileIncludes.toMutableList().apply {
            if (levels.isSuccess && levels.data.enabledForStreamer) {
                add(StreamerProfileParams.LEVEL)
            }

            if (liveConfig.isSuccess && liveConfig.data.rsvpBadgeConfig.enabled){
                add(StreamerProfileParams.BROADCAST)
            }
        }.map { it.value }
    }
            .onErrorReturn { defaultStreamerProfileIncludesApiValues }

    /**
     * Replayed like the other shared sources: the menu's items and its loading flag subscribe
     * apart, and one that joins after the profile came would otherwise never see it.
     */
    private val streamerProfile = currentUserId
            .switchMap {
                // firstOrError takes only the first include list, so later config changes do not
                // refetch the profile; only a new user id does, and switchMap then drops the old
                // request. The fallback also covers an includes stream that completes empty.
                streamerProfileIncludes.firstOrError()
                        .onErrorReturn { defaultStreamerProfileIncludesApiValues }
                        .flatMap { includes -> metadataRepository.getStreamerProfile(it, includes) }
                        .subscribeOn(Schedulers.io())
                        .toObservable()
                        .toResult()
            }
            .replay(1).refCount()


    /**
     * A single emission: the title is fixed for the life of the view model.
     */
    val title: Observable<Option<String>> = Observable.just(menuTitle.toOption())

    /**
     * combineLatest emits nothing until all nine sources have emitted at least once, so a source
     * that never emits leaves the menu unbuilt and showLoading stuck at true. An error from any
     * source ends the stream with one empty list.
     */
    val toolsMenuItems: Observable<List<ToolsMenuItem>> = Observable.combineLatest(
            liveConfig,
            levelsConfig,
            challengesItem,
            streamerProfile,
            socialMediaItem,
            vipStatusItem,
            nextDateConfig,
            showSubscription,
            buyCurrencyItem
    ) { liveConfig, levelsConfig, challenges,
        profile, socialMedia, vipItems, nextDate, showSubscriptions,
        buyCurrencyItem ->

        menuItems.mapNotNull {
            // The when is used as a value, so it must cover every ToolsMenuItemType; a new type
            // needs a branch here. A null result removes the entry, and the other entries keep the
            // order of menuItems.
            when (it) {
                ToolsMenuItemType.BUY_CURRENCY -> buyCurrencyItem.orNull()
                ToolsMenuItemType.BLOCK_LIST -> mapBlockListItem(liveConfig)
                ToolsMenuItemType.BOUNCERS -> Bouncers
                ToolsMenuItemType.CHALLENGES -> challenges.orNull()
                ToolsMenuItemType.FAVORITES -> Favorites
                ToolsMenuItemType.ITEMS -> Items
                ToolsMenuItemType.MY_DATES -> mapMyDates(nextDate)
                ToolsMenuItemType.MY_DETAILS -> MyDetails
                ToolsMenuItemType.MY_SUBSCRIPTIONS -> MySubscriptions
                ToolsMenuItemType.MY_USER_ID -> mapMyUserId(profile)
                ToolsMenuItemType.OVERFLOW -> mapOverflowItem(liveConfig)
                ToolsMenuItemType.PARTNER_POLICY -> mapPartnerPolicyItem(liveConfig)
                ToolsMenuItemType.RSVP_BADGE -> mapRsvpBadge(liveConfig, profile)
                ToolsMenuItemType.SCHEDULE_SHOW -> mapScheduledShows(liveConfig)
                ToolsMenuItemType.SEND_FEEDBACK -> mapSendFeedbackItem(profile, liveConfig)
                ToolsMenuItemType.SOCIAL_MEDIA -> socialMedia.orNull()
                ToolsMenuItemType.STREAMER_HISTORY -> StreamerHistory
                ToolsMenuItemType.STREAMER_RANK -> mapStreamerRankItem(profile, levelsConfig)
                ToolsMenuItemType.STREAMER_STATS -> mapStreamerStatsItem(profile)
                ToolsMenuItemType.SUBSCRIPTIONS -> mapSubscriptions(showSubscriptions)
                ToolsMenuItemType.TERMS_OF_SERVICE -> mapTermsOfServiceItem(liveConfig)
                ToolsMenuItemType.TOP_GIFTERS -> mapTopGiftersItem(profile)
                ToolsMenuItemType.VIEWER_LEVEL -> mapViewerLevelItem(profile, levelsConfig)
                ToolsMenuItemType.VIP_STATUS -> vipItems.orNull()
            }
        }
    }.onErrorReturn { emptyList() }

    /**
     * true is emitted first, then false for each built list, including the empty list emitted
     * after an error.
     */
    val showLoading: Observable<Boolean> = toolsMenuItems.map { false }.startWith(true)


    private fun mapBlockListItem(liveConfig: Result<LiveConfig>): ToolsMenuItem? {
        var item: ToolsMenuItem? = null
        if (liveConfig.isSuccess) {
            // The entry is present whenever the config loaded; the block-list flag is passed into
            // the item rather than used to hide it.
            item = BlockList(liveConfig.data.blockUsersListConfig.isEnabled)
        }
        return item
    }

    private fun mapMyDates(nextDateConfig: Result<NextDateConfig>): ToolsMenuItem? {
        var item: ToolsMenuItem? = null
        if (nextDateConfig.isSuccess && nextDateConfig.data.enabled) {
            item = MyDates
        }
        return item
    }

    private fun mapMyUserId(result: Result<StreamerProfile>): ToolsMenuItem? {
        var item: ToolsMenuItem? = null
        // A failed profile Result gives null here, which hides the user id entry.
        val streamerProfile = result.orNull
        if (streamerProfile != null) {
            item = MyUserId(streamerProfile.tmgUserId)
        }
        return item
    }

    private fun mapOverflowItem(liveConfig: Result<LiveConfig>): ToolsMenuItem? {
        var item: ToolsMenuItem? = null
        if (liveConfig.isSuccess) {
            val config = liveConfig.data.toolsMenuConfig
            // An empty overflow list hides the entry rather than showing an empty overflow.
            if (config.overflowItems.isNotEmpty()) {
                item = Overflow(config.overflowItems)
            }
        }

        return item
    }

    private fun mapPartnerPolicyItem(liveConfig: Result<LiveConfig>): ToolsMenuItem? {
        var item: ToolsMenuItem? = null
        // The entry appears only with a configured partner policy URL, which is passed on as a
        // string.
        if (liveConfig.isSuccess && liveConfig.data.partnerPolicyUrl != null) {
            item = PartnerPolicy(liveConfig.data.partnerPolicyUrl.toString())
        }
        return item
    }

    private fun mapRsvpBadge(
            configResult: Result<LiveConfig>,
            profileResult: Result<StreamerProfile>
    ): ToolsMenuItem? {
        var rsvpBadge: RsvpBadge? = null
        if(!configResult.isFailure && !profileResult.isFailure) {
            val config = configResult.data.rsvpBadgeConfig
            // Besides an enabled config, the profile must carry a badge under the "rsvp" key,
            // which is requested through the BROADCAST include added above.
            val badge = profileResult.data.getBadge("rsvp")
            if (config.enabled && badge != null) {
                rsvpBadge = RsvpBadge(config.infoUrlOwner, config.imageUrl)
            }
        }

        return rsvpBadge
    }

    private fun mapScheduledShows(liveConfig: Result<LiveConfig>): ToolsMenuItem? {
        var item: ToolsMenuItem? = null
        // Needs both a loaded config and scheduled shows enabled in it.
        if (liveConfig.isSuccess && liveConfig.data.scheduledShowsConfig.enabled) {
            item = ScheduleShow
        }
        return item
    }

    private fun mapSendFeedbackItem(
            profile: Result<StreamerProfile>,
            liveConfig: Result<LiveConfig>
    ): ToolsMenuItem? {
        var item: SendFeedback? = null
        if (!profile.isFailure && !liveConfig.isFailure) {
            // A null feedback destination in the config hides the entry even when both results
            // succeeded.
            item = liveConfig.data.sendFeedbackDestination?.let { SendFeedback(profile.data.networkUserId, it) }
        }
        return item
    }

    private fun mapStreamerRankItem(
            profile: Result<StreamerProfile>,
            levelsConfig: Result<LevelsConfig>
    ): ToolsMenuItem? {
        var item: ToolsMenuItem? = null
        if (!profile.isFailure && !levelsConfig.isFailure) {
            val streamerLevel = profile.data.userLevelProfile?.streamer
            // All three must hold: the profile has a streamer level, the LEVELS feature is active,
            // and levels are enabled for streamers.
            if (streamerLevel != null && snsFeatures.isActive(SnsFeature.LEVELS)
                    && levelsConfig.data.enabledForStreamer
            ) {
                item = StreamerRank(streamerLevel)
            }
        }
        return item
    }

    private fun mapStreamerStatsItem(profile: Result<StreamerProfile>): ToolsMenuItem? {
        var item: StreamerStats? = null
        if (!profile.isFailure) {
            // Missing counts or balance default to 0, so the stats entry shows whenever the
            // profile loaded.
            val followers = profile.data.counts?.totalFollowers ?: 0
            val earnings = profile.data.balance?.balance ?: 0L
            item = StreamerStats(followers, earnings)


        }
        return item
    }

    private fun mapSubscriptions(show: Boolean): ToolsMenuItem? {
        // takeIf returns the item for true and null for false, so a false flag hides the entry.
        return SubscriptionsItem.takeIf { show }
    }

    private fun mapTermsOfServiceItem(liveConfig: Result<LiveConfig>): ToolsMenuItem? {
        var item: ToolsMenuItem? = null
        if (liveConfig.isSuccess && liveConfig.data.termsOfServiceUrl != null) {
            item = TermsOfService(liveConfig.data.termsOfServiceUrl.toString())
        }
        return item
    }

    private fun mapTopGiftersItem(profile: Result<StreamerProfile>): ToolsMenuItem? {
        var item: TopGifters? = null
        if (!profile.isFailure) {
            // At least three leaderboard entries are required and only the first three are used;
            // with five fans, entries 0 to 2 are shown, and with two fans the entry is hidden.
            val count = 3
            val topFans = profile.data.leaderboardItems
            if (topFans != null && topFans.size >= count) {
                item = TopGifters(
                        topFans[0], topFans[1], topFans[2],
                        profile.data.firstName, profile.data.tmgUserId
                )
            }
        }
        return item
    }

    private fun mapViewerLevelItem(
            profile: Result<StreamerProfile>,
            levelsConfig: Result<LevelsConfig>
    ): ToolsMenuItem? {
        var item: ToolsMenuItem? = null
        if (!profile.isFailure && !levelsConfig.isFailure) {
            val viewerLevel = profile.data.userLevelProfile?.viewer
            // Same rule as the streamer rank, but with the viewer level and the viewer flag of the
            // levels config.
            if (viewerLevel != null && snsFeatures.isActive(SnsFeature.LEVELS)
                    && levelsConfig.data.enabledForViewer
            ) {
                item = ViewerLevel(viewerLevel)
            }
        }
        return item
    }

    private fun VipStatus.expiration(): Long =
            endDate?.let { it - clock.currentTime() } ?: vipStatusDefaultExpiration()

    // Time left until the start of the next month
    private fun vipStatusDefaultExpiration(): Long =
            DateUtils.getNextMonthStartInMillis(clock.calendar()) - clock.currentTime()

    fun onItemClicked(item: ToolsMenuItem, navigationRoute: NavigationRoute, viewPosition: Int) {
        // Tracking runs before the click is emitted, and the click is emitted even when tracking
        // is suppressed.
        trackInteraction(navigationRoute.trackingName, viewPosition)
        itemClickedSubject.onNext(item to navigationRoute)
    }

    private fun trackInteraction(trackingName: String?, viewPosition: Int) {
        if (suppressTracking) {
            return
        }

        // The position is tracked 1-based, so a view position of 0 is sent as 1 along with the
        // route's tracking name, which may be null.
        bundleOf(
                "position" to viewPosition + 1,
                "item_name" to trackingName
        ).run {
            tracker.track(TrackingEvent.TOOLS_MENU_ITEM_INTERACTION, this)
        }
    }
}
