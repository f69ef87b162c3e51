/*
 * Builds the ordered button-id lists a streamer sees (main buttons, overflow menu, settings) for a
 * given broadcast mode, using remote config and feature flags. Each config stream is shared and
 * caches its latest value, and the streams are merged into one FeaturesToShow snapshot of which
 * features may appear. getStreamerOverflowConfig picks the source lists for the mode and passes
 * them to applyFiltering. That step removes duplicates across the lists, drops inactive features
 * and drops buttons that clash with the mode. onNewSubscriberAdded feeds the subscribers-only chat
 * stream, so that flag can change without a fresh repository query.
 */
package io.wondrous.sns.broadcast.streamerButtons

import android.os.Build
import com.meetme.utils.rxjava.switchIfTrue
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.data.ConfigRepository
import javax.inject.Inject
import sns.live.subs.data.SubscriptionEligibility
import sns.live.subs.data.SubscriptionsRepository
import sns.rxjava.log.logOnNext
import io.reactivex.Observable

class StreamerButtonsUseCase @Inject constructor(
    configRepository: ConfigRepository,
    subscriptionsRepository: SubscriptionsRepository,
    private val snsFeatures: SnsFeatures,
) {

    /**
     * Carries a true value for each onNewSubscriberAdded call into the subscribers-only chat
     * chain. Because it is a PublishSubject, a value sent while nothing is subscribed is lost.
     */
    private val newSubscriberAddedSubject = PublishSubject.create<Boolean>()

    /**
     * replay(1).refCount() lets every chain below share one upstream subscription while any
     * subscriber is active. It also hands the latest value to a subscriber that joins later.
     */
    private val liveConfig = configRepository.liveConfig
        .replay(1)
        .refCount()

    /**
     * Derived from the shared liveConfig, so reading polls settings opens no second live-config
     * subscription.
     */
    private val pollsConfig = liveConfig
        .map { it.pollsConfig }
        .replay(1)
        .refCount()

    private val streamerInterfaceConfig = configRepository.streamerInterfaceConfig
        .replay(1)
        .refCount()

    private val nextGuestConfig = configRepository.nextGuestConfig
        .replay(1)
        .refCount()

    private val nextDateConfig = configRepository.nextDateConfig
        .replay(1)
        .refCount()

    private val battlesConfig = configRepository.battlesConfig
        .replay(1)
        .refCount()

    private val challengesEnabled = configRepository.challengesConfig
        .map { it.enabled }
        .replay(1)
        .refCount()

    /**
     * The levels ("rank") button needs both flags, so a streamer with levels enabled but no
     * overflow-menu flag gets false.
     */
    private val levelsEnabled = configRepository.levelsConfig
        .map { it.enabledForStreamer && it.shouldShowOverflowStreamerMenuButton }
        .replay(1)
        .refCount()

    /**
     * zip pairs emissions by position, so a new result needs a fresh value from both config
     * streams. Magic menu is true only when both configs are enabled and this device's Build.MODEL
     * is not in the blacklist.
     */
    private val magicMenuEnabled = Observable.zip(
        configRepository.faceUnityConfig,
        configRepository.magicMenuConfig) {
        faceUnityConfig, magicMenuConfig ->
        faceUnityConfig.enabled && magicMenuConfig.enabled && !faceUnityConfig.blacklistedDevices.contains(Build.MODEL)
    }.replay(1).refCount()

    /**
     * The feature flag is read once, when this use case is built (Observable.just), unlike
     * subscribable, which rereads it on each subscription. distinctUntilChanged collapses repeats,
     * such as a repository true followed by a subject true, into one emission.
     */
    private val subscribersOnlyChatEnabled = Observable.just(snsFeatures.isActive(SnsFeature.STREAMER_SUBSCRIPTIONS))
        .switchIfTrue { liveConfig.map { it.streamerSubscriptionConfig.enabled && it.streamerSubscriptionConfig.subscribersOnlyChatEnabled } }
        .switchIfTrue {
            subscriptionsRepository.hasSubscribers()
                .mergeWith(newSubscriberAddedSubject)
        }
        .distinctUntilChanged()

    /**
     * defer postpones the flag check until subscription. When the flag is off, the stream is a
     * single false and never touches config or the repository.
     */
    private val subscribable = Observable.defer {
        if (snsFeatures.isActive(SnsFeature.STREAMER_SUBSCRIPTIONS)) {
            liveConfig.map { it.streamerSubscriptionConfig.enabled }
                .switchIfTrue {
                    // Only SubscriptionEligibility.Subscribable maps to true; every other
                    // eligibility value gives false.
                    subscriptionsRepository.subscriptionEligibility()
                        .map { it == SubscriptionEligibility.Subscribable }
                }
                .distinctUntilChanged()
        } else {
            Observable.just(false)
        }
    }

    /**
     * Combines [subscribable] and [subscribersOnlyChatEnabled] into a state object
     */
    private val subsState = Observable.combineLatest(subscribable, subscribersOnlyChatEnabled) { subscribe, chatEnabled ->
        SubscriptionState(subscribable = subscribe, subscribersOnlyChatEnabled = chatEnabled)
    }

    /**
     * combineLatest emits nothing until all nine sources have produced a value; after that, any
     * change yields a new snapshot. share() lets concurrent subscribers reuse one combination, but
     * unlike the config fields it keeps no last value for later subscribers.
     */
    private val featuresToShow = Observable.combineLatest(
        liveConfig,
        battlesConfig,
        pollsConfig,
        challengesEnabled,
        nextGuestConfig,
        nextDateConfig,
        levelsEnabled,
        magicMenuEnabled,
        subsState,
    ) { liveConfig, battlesConfig, pollsConfig, challengesEnabled, nextGuestConfig, nextDateConfig, levelsEnabled, magicMenuEnabled, subsState ->
        FeaturesToShow(
            editDescription = liveConfig.streamDescriptionConfig.enabled,
            fanBlast = liveConfig.isFavoriteBlastEnabled,
            battles = battlesConfig.battlesEnabled && battlesConfig.canStartBattle,
            challenges = challengesEnabled,
            levels = levelsEnabled,
            polls = pollsConfig.enabled,
            goals = liveConfig.goalsConfig.enabled,
            mute = liveConfig.muteButtonConfig.enabled,
            guest = liveConfig.guestStreamingConfig.isEnabled,
            nextDate = snsFeatures.isActive(SnsFeature.NEXT_DATE) && nextDateConfig.enabled && nextDateConfig.gameButtonVisible,
            nextGuest = snsFeatures.isActive(SnsFeature.NEXT_GUEST) && nextGuestConfig.enabled && !nextGuestConfig.showInGuestMenu,
            magicMenu = magicMenuEnabled,
            streamTagging = snsFeatures.isActive(SnsFeature.STREAM_TAGGING) && liveConfig.liveStreamTaggingConfig.enabled,
            subscriptions = subsState.subscribable,
            subscribersOnlyChat = subsState.subscribersOnlyChatEnabled,
        )
    }.share()

    /**
     * There are some features that are not accessible during certain broadcast modes.
     * For example, battles don't allow starting a poll, and polls don't allow starting a battle.
     * There are also features that become active / inactive at runtime.
     *
     * Additionally, we do not want to show a settings button unless there are settings associated.
     *
     * These methods take all features into account and filter out anything that shouldn't be visible.
     */
    private fun removeInactiveFeatures(buttons: List<String>, showFeature: FeaturesToShow, showSettings: Boolean): List<String> {
        // Works on a copy, so the caller's list is untouched. Known ids are removed when their
        // flag is false, and unknown ids fall to the else branch and are kept. Example:
        // ["rank","mute"] with levels=false becomes ["mute"].
        return buttons.toMutableList().apply {
            removeAll {
                when (it) {
                    "editDescription"-> !showFeature.editDescription
                    "favoriteBlast"-> !showFeature.fanBlast
                    "battles"-> !showFeature.battles
                    "challenges" -> !showFeature.challenges
                    "rank" -> !showFeature.levels
                    "polls" -> !showFeature.polls
                    "goals" -> !showFeature.goals
                    "mute" -> !showFeature.mute
                    "guest" -> !showFeature.guest
                    "nextDate" -> !showFeature.nextDate
                    "nextGuest" -> !showFeature.nextGuest
                    "magicMenu" -> !showFeature.magicMenu
                    "streamTagging" -> !showFeature.streamTagging
                    "subscriptions" -> !showFeature.subscriptions
                    "subscriberOnlyChat" -> !showFeature.subscribersOnlyChat
                    "streamerSettings" -> !showSettings
                    else -> false
                }
            }
        }
    }

    /**
     * Battle mode hides battle, poll, guest, next-date and next-guest buttons, including the
     * next-date and next-guest settings and prompts.
     */
    private fun filterBattlesButtons(buttons: List<String>): List<String> {
        return buttons.filter {
            it !in listOf("battles", "nextDate", "nextDateSettings", "nextDatePrompts", "nextGuest", "nextGuestSettings", "polls", "guest")
        }
    }

    /**
     * Poll mode hides the same set as battle mode.
     */
    private fun filterPollsButtons(buttons: List<String>): List<String> {
        return buttons.filter {
            it !in listOf("polls", "nextDate", "nextDateSettings", "nextDatePrompts", "nextGuest", "nextGuestSettings", "battles", "guest")
        }
    }

    /**
     * Unlike the other mode filters, next-date mode keeps nextDateSettings and nextDatePrompts
     * while hiding the competing features.
     */
    private fun filterNextDateButtons(buttons: List<String>): List<String> {
        return buttons.filter {
            it !in listOf("nextDate", "nextGuest", "nextGuestSettings", "battles", "polls", "guest")
        }
    }

    /**
     * Next-guest mode keeps nextGuestSettings but hides the next-date settings and prompts.
     */
    private fun filterNextGuestButtons(buttons: List<String>): List<String> {
        return buttons.filter {
            it !in listOf("nextGuest", "nextDate", "nextDateSettings", "nextDatePrompts", "battles", "polls", "guest")
        }
    }

    /**
     * Certain broadcast modes disable certain buttons.
     */
    private fun removeConflictingFeatures(
        buttons: List<String>,
        broadcastMode: BroadcastMode
    ): List<String> {
        // Any other mode passes the list through unchanged.
        return when (broadcastMode) {
            is BroadcastMode.Battle -> filterBattlesButtons(buttons)
            is BroadcastMode.Poll -> filterPollsButtons(buttons)
            is BroadcastMode.NextGuest -> filterNextGuestButtons(buttons)
            is BroadcastMode.NextDate -> filterNextDateButtons(buttons)
            else -> buttons
        }
    }

    /**
     * Removes buttons from a given list if they're present in a priority list.
     */
    private fun <T> removeDuplicatedButtons(buttons: List<T>, prioritisedList: List<T>): List<T> {
        // removeAll(collection) drops every occurrence of any element of prioritisedList and keeps
        // the order of the rest. Example: ["mute","polls","goals"] minus ["polls"] gives
        // ["mute","goals"].
        return buttons.toMutableList().apply {
            removeAll(prioritisedList)
        }
    }

    private fun applyFiltering(
        config: StreamerOverflowConfig,
        showFeature: FeaturesToShow,
        broadcastMode: BroadcastMode
    ): StreamerOverflowConfig {
        // Settings lose any id already in the main or overflow lists, so precedence runs main >
        // overflow > settings. This list is only deduplicated here. It is computed first because
        // whether it is empty decides if the streamerSettings button survives.
        val uniqueSettingsButtons = removeDuplicatedButtons(
            config.streamerSettingsSortOrder.distinct(),
            config.streamerButtonsSortOrder
        ).let { removeDuplicatedButtons(it, config.streamerOverflowSortOrder) }

        // Overflow is deduplicated against the raw main list, before main is filtered. So a
        // disabled main button does not fall back into overflow. Example: main ["polls"], overflow
        // ["polls","mute"], polls off gives main [] and overflow ["mute"].
        val uniqueOverflowButtons = config.streamerOverflowSortOrder
            .distinct()
            .let { removeDuplicatedButtons(it, config.streamerButtonsSortOrder) }
            .let { removeInactiveFeatures(it, showFeature, uniqueSettingsButtons.isNotEmpty()) }
            .let { removeConflictingFeatures(it, broadcastMode) }

        // Main buttons only lose repeats within themselves, then pass through the same inactive
        // and conflict filters.
        val uniqueStreamersButtons = config.streamerButtonsSortOrder
            .distinct()
            .let { removeInactiveFeatures(it, showFeature, uniqueSettingsButtons.isNotEmpty()) }
            .let { removeConflictingFeatures(it, broadcastMode) }

        return StreamerOverflowConfig(
            uniqueStreamersButtons,
            uniqueOverflowButtons,
            uniqueSettingsButtons
        )
    }

    /**
     * Each call builds a new stream with the mode fixed. It emits only after all six sources have
     * values, and distinctUntilChanged drops a result equal to the previous one under
     * StreamerOverflowConfig's equality.
     */
    fun getStreamerOverflowConfig(broadcastMode: BroadcastMode): Observable<StreamerOverflowConfig> {
        return Observable.combineLatest(
            streamerInterfaceConfig,
            featuresToShow,
            battlesConfig,
            pollsConfig,
            nextDateConfig,
            nextGuestConfig
        ) { streamerInterfaceConfig, featuresToShow, battlesConfig, pollsConfig, nextDateConfig, nextGuestConfig ->
            val streamerButtons: List<String>
            val streamerOverflowButtons: List<String>
            val streamerSettingsSortOrder: List<String>
            // Battle and poll take all three lists from their own config. Next-guest and next-date
            // take only the main buttons from theirs and reuse the interface config for overflow
            // and settings.
            when (broadcastMode) {
                is BroadcastMode.Battle -> {
                    streamerButtons = battlesConfig.battlesStreamerButtons
                    streamerOverflowButtons = battlesConfig.battlesStreamerOverflowButtons
                    streamerSettingsSortOrder = battlesConfig.battlesStreamerSettingsSortOrder
                }
                is BroadcastMode.Poll -> {
                    streamerButtons = pollsConfig.streamerButtons
                    streamerOverflowButtons = pollsConfig.streamerOverflowButtons
                    streamerSettingsSortOrder = pollsConfig.streamerSettingsSortOrder
                }
                is BroadcastMode.NextGuest -> {
                    streamerButtons = nextGuestConfig.streamerButtons
                    streamerOverflowButtons = streamerInterfaceConfig.streamerOverflowSortOrder
                    streamerSettingsSortOrder = streamerInterfaceConfig.streamerSettingsSortOrder
                }
                is BroadcastMode.NextDate -> {
                    streamerButtons = nextDateConfig.streamerButtons
                    streamerOverflowButtons = streamerInterfaceConfig.streamerOverflowSortOrder
                    streamerSettingsSortOrder = streamerInterfaceConfig.streamerSettingsSortOrder
                }
                else -> {
                    streamerButtons = streamerInterfaceConfig.streamerButtonsSortOrder
                    streamerOverflowButtons = streamerInterfaceConfig.streamerOverflowSortOrder
                    streamerSettingsSortOrder = streamerInterfaceConfig.streamerSettingsSortOrder
                }
            }
            // Mode-specific lists still go through conflict removal. For example, a "polls" id
            // listed in battlesConfig's buttons is dropped in battle mode.
            applyFiltering(
                StreamerOverflowConfig(streamerButtons, streamerOverflowButtons, streamerSettingsSortOrder),
                featuresToShow,
                broadcastMode
            )
        }
            .distinctUntilChanged()
            .logOnNext(TAG) { "Streamer overflow config updated" }
    }

    /**
     * Lets the subscribers-only chat flag turn true as soon as a subscriber arrives, without
     * waiting on hasSubscribers.
     */
    fun onNewSubscriberAdded() {
        newSubscriberAddedSubject.onNext(true)
    }

    /**
     * Holds one visibility flag per feature; removeInactiveFeatures maps button ids such as "rank"
     * or "favoriteBlast" onto these fields.
     */
    private data class FeaturesToShow(
        val editDescription: Boolean,
        val fanBlast: Boolean,
        val battles: Boolean,
        val challenges: Boolean,
        val levels: Boolean,
        val polls: Boolean,
        val goals: Boolean,
        val mute: Boolean,
        val guest: Boolean,
        val nextDate: Boolean,
        val nextGuest: Boolean,
        val magicMenu: Boolean,
        val streamTagging: Boolean,
        val subscriptions: Boolean,
        val subscribersOnlyChat: Boolean,
    )

    /**
     * Contains the STREAMER_SUBSCRIPTIONS feature flag & configs. This class is then passed to
     * [FeaturesToShow] as a final piece of info.
     */
    private data class SubscriptionState(
        val subscribable: Boolean,
        val subscribersOnlyChatEnabled: Boolean,
    )

    /**
     * TAG labels the logOnNext output of getStreamerOverflowConfig.
     */
    companion object {
        private const val TAG = "StreamerButtonsUseCase"
    }
}
