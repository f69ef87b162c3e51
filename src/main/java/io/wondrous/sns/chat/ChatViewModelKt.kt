/*
 * Abstract base view model for a live stream's chat, built from Rx streams over live config, a
 * feature flag, the current video, the current user and battle state. Subclasses push videos,
 * battles and subscriber messages into the protected subjects, and UI code pushes join events
 * through the public on-methods. Each event is joined with the latest config values and handed out
 * through the getters. The init block keeps allowedMessageTypes and the boolean flags in step with
 * config. createChatMessageOptions turns a message and a MessageEventSettings snapshot into the
 * decoration options for one chat row.
 */
package io.wondrous.sns.chat

import android.util.Log
import com.belranix.android.utils.concurrent.ConcurrentHashSet
import com.meetme.utils.rxjava.combineWith
import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.switchIfDefinedOrElseEmptyOption
import com.meetme.utils.rxjava.switchIfTrue
import com.meetme.utils.rxjava.switchIfTrueOrElseEmptyOption
import com.meetme.utils.rxjava.switchIfTrueOrEmpty
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.JoinChatMessage
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.config.NewViewerJoinMessageText
import io.wondrous.sns.data.config.ShoutoutsConfig
import io.wondrous.sns.data.config.StreamDescriptionConfig
import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.data.model.ChatHighlightType
import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsChatParticipant
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.battles.BattleStreamer
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage
import io.wondrous.sns.data.model.broadcast.chat.StreamDescriptionChatMessage
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.util.rx.throttleValuesTimed
import java.util.concurrent.TimeUnit
import sns.live.subs.data.SubsChatColor
import sns.live.subs.data.SubscriberBadgeUrl
import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import sns.option.toOption
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import unnamed.StringUtils3
import io.reactivex.subjects.Subject

/**
 * Properties and the init block run in declaration order, so every stream below already exists
 * when init subscribes to it.
 */
abstract class ChatViewModelKt constructor(
    features: SnsFeatures,
    configRepository: ConfigRepository,
    subscriptionsRepository: SubscriptionsRepository,
    profileRepository: SnsProfileRepository,
    private val appSpecifics: SnsAppSpecifics,
) : RxViewModel() {

    companion object {
        /**
         * Used only as the log tag in logErrorAndRetry.
         */
        private val TAG = ChatViewModelKt::class.java.simpleName
    }

    /**
     * Set through setBattleStreamers; a null list means no battle, so isLeftStreamerReceiver
     * returns false and getBattleStreamerName returns null.
     */
    @JvmField
    protected var battleStreamers: List<BattleStreamer>? = null
    /**
     * streamDescription emits nothing for a video whose objectId equals this value; a null value
     * is replaced by an empty string before the comparison.
     */
    @JvmField
    protected var previousBroadcastId: String? = null
    /**
     * Holds the keys "viewer-level", "streamer-sp-boost-activated", "subscriber" and "new-viewer",
     * each present only while its config flag is true; only setEnabledMessageType changes it.
     */
    @JvmField
    protected val allowedMessageTypes = ConcurrentHashSet<String>()
    /**
     * Gates findViewerLevel: while false, no message gets a level.
     */
    @JvmField
    protected var levelsEnabledForViewer: Boolean = false
    @JvmField
    protected var spBoostActivatedMessageEnabled: Boolean = false
    @JvmField
    protected var newSubscriberMessageTypeEnabled: Boolean = false
    @JvmField
    protected var newViewerJoinedMessageTypeEnabled: Boolean = false

    /**
     * Each emission clears streamDescription with an empty option and restarts
     * consumeStreamDescription.
     */
    private val consumeStreamDescriptionSubject = PublishSubject.create<Unit>()
    private val onViewerJoinMessageSubject = PublishSubject.create<ViewerJoinMessage>()
    /**
     * Kept apart from onViewerJoinMessageSubject because these events are rate-limited and get
     * their text from config.
     */
    private val onNewViewerJoinMessageSubject = PublishSubject.create<ViewerJoinMessage>()

    /**
     * messageText stays null for new-viewer joins, which are paired with configured text instead.
     */
    data class ViewerJoinMessage(
        val chatMessage: SnsChatMessage,
        val messageText: String? = null,
        val chatMessageOptions: ChatMessageOptions
    )

    /**
     * Holds an Option so that subclasses can push "no video"; it has no value until a subclass
     * pushes one.
     */
    @JvmField
    protected val snsVideo = BehaviorSubject.create<Option<SnsVideo>>()
    /**
     * Starts with an empty option so getCurrentBattle emits at once, letting
     * newSubscriberAlertEnabled produce values before any battle exists.
     */
    @JvmField
    protected val battleSubject: Subject<Option<SnsBattle>> = BehaviorSubject.createDefault(Option.empty())
    /**
     * hide() keeps callers of getCurrentBattle from pushing values into the subject.
     */
    private val currentBattle = battleSubject.hide()

    /**
     * Drops empty options, moves work to the io scheduler and skips a video equal to the previous
     * one.
     */
    @JvmField
    protected val snsVideoUpdates = snsVideo
        .defined()
        .observeOn(Schedulers.io())
        .distinctUntilChanged()

    /**
     * replay(1).refCount() shares one upstream subscription among all derived streams while any
     * subscriber exists and replays the latest config to late subscribers.
     */
    @JvmField
    protected val liveConfig = configRepository.liveConfig.replay(1).refCount()
    private val streamerSubscriptionConfig = liveConfig.map { it.streamerSubscriptionConfig }.replay(1).refCount()
    /**
     * The feature check runs once, at construction; later changes to the flag are not seen.
     */
    private val isSubscriptionsActive = Observable
            .just(features.isActive(SnsFeature.STREAMER_SUBSCRIPTIONS))
            .replay(1)
            .refCount()
    private val newViewerNotificationsConfig = liveConfig.map { it.newViewerNotificationsConfig }.replay(1).refCount()

    private val newViewerJoinedMessageMaxPerMinute = newViewerNotificationsConfig
            .map { it.maxPerMinute }
    private val newViewerJoinNotificationTextConfig = newViewerNotificationsConfig
        .map { it.chatJoinMessage.text }

    private val streamerDescriptionConfig = liveConfig.map { it.streamDescriptionConfig }.replay(1).refCount()
    @JvmField
    protected val joinNotificationsConfig = liveConfig.map { it.joinNotificationsConfig }.replay(1).refCount()
    /**
     * While the feature is active, follows the subscriber join-decoration flag from config;
     * viewerJoinMessage reads it.
     */
    private val isSubscriberJoinNotificationDecorationEnabled = isSubscriptionsActive.switchIfTrue {
        streamerSubscriptionConfig.map { it.subscriberConfig.joinNotificationDecorationEnabled }
    }.replay(1).refCount()
    @JvmField
    protected val subscriberBadgeUrlPattern = isSubscriptionsActive
            .switchIfTrueOrElseEmptyOption {
                streamerSubscriptionConfig
                    .map { it.badgeUrl.toOption() }
                    .replay(1).refCount()
            }
    /**
     * The later defined() call shows this emits options, so videos without a streamer id are
     * filtered there.
     */
    private val streamerUserId = snsVideoUpdates.map(StreamerUserIdOf).replay(1).refCount()

    @JvmField
    protected val currentUserId = profileRepository
        .currentUserId()
        .subscribeOn(Schedulers.io())
    /**
     * Compares the current user with the streamer of the latest defined video, skipping videos
     * with no streamer id.
     */
    @JvmField
    protected val isBroadcaster = currentUserId.combineWith(streamerUserId.defined()) { currentUserId, streamerUserId ->
        currentUserId == streamerUserId
    }
    /**
     * Follows the new-viewer config flag only for the broadcaster.
     */
    @JvmField
    protected val newViewerDecorationsEnabled = isBroadcaster.switchIfTrue {
        newViewerNotificationsConfig.map { it.enabled }
    }

    /**
     * Three gates in turn: feature active, subscriptions enabled in config, then a streamer id
     * present; only then is the color looked up through SubscriberChatColorForStreamer.
     */
    private val subscriberChatColor = isSubscriptionsActive
        .switchIfTrue { streamerSubscriptionConfig.map { it.enabled } }
        .switchIfTrueOrElseEmptyOption {
            streamerUserId.switchIfDefinedOrElseEmptyOption(SubscriberChatColorForStreamer(subscriptionsRepository))
        }

    private val rsvpBadgeConfig = liveConfig.map { it.rsvpBadgeConfig }.replay(1).refCount()
    private val rsvpBadgeEnabled = rsvpBadgeConfig.map { it.enabled }
    @JvmField
    protected val rsvpBadgeUrl = rsvpBadgeConfig.map { it.chatImageUrl.toOption() }.replay(1).refCount()

    /**
     * withLatestFrom drops videos that arrive before the description config has a value. A message
     * is built only if a video is present, config is enabled, userDetails exist,
     * StringUtils3.isEmpty rejects neither description nor full name, and the broadcast differs
     * from previousBroadcastId; any failed check emits an empty option.
     */
    private val streamDescription = snsVideo.withLatestFrom(streamerDescriptionConfig) { snsVideoOption: Option<SnsVideo>, config: StreamDescriptionConfig ->
        var result: Option<ChatMessage> = Option.empty()
        if (snsVideoOption.isDefined() && config.enabled) {
            snsVideoOption.get().run {
                userDetails?.let { userDetails ->
                    val profilePicUrl = userDetails.profilePicSquare
                    val fullName = userDetails.fullName

                    val description = streamDescription
                    if (!StringUtils3.isEmpty(description) && !StringUtils3.isEmpty(fullName) && objectId != (previousBroadcastId ?: "")) {
                        result = StreamDescriptionChatMessage(description!!, fullName!!, profilePicUrl).toOption()
                    }
                }
            }
        }
        result
    }.mergeWith(consumeStreamDescriptionSubject.map { Option.empty<ChatMessage>() })

    /**
     * Each consume call starts a new subscription to streamDescription and passes on only defined
     * messages; because snsVideo is a BehaviorSubject, the new subscription sees the latest video
     * again, and previousBroadcastId then decides whether the description repeats.
     */
    private val consumeStreamDescription = consumeStreamDescriptionSubject
        .switchMap { streamDescription }.defined()

    /**
     * Not replayed, so each subscriber gets its own upstream subscription to liveConfig's mapped
     * value.
     */
    private val shoutoutsConfig = liveConfig.map { it.shoutoutsConfig }

    /**
     * Join events that arrive before both configs have a value are dropped;
     * ViewerJoinMessageOption decides per event, and only defined results pass.
     */
    private val viewerJoinMessage = onViewerJoinMessageSubject
        .withLatestFrom(
            joinNotificationsConfig,
            isSubscriberJoinNotificationDecorationEnabled,
        ) { message, joinNotificationsConfig, isSubscriberJoinNotificationDecorationEnabled ->
            ViewerJoinMessageOption(message, joinNotificationsConfig, isSubscriberJoinNotificationDecorationEnabled)
        }
            .defined()

    /**
     * switchMap restarts with each new maxPerMinute. A positive value, for example 5, is passed
     * with a one-minute window to throttleValuesTimed; zero or a negative value lets every event
     * through. Each surviving event is paired with the latest configured text.
     */
    private val newViewerJoinedMessage = newViewerJoinedMessageMaxPerMinute
            .switchMap { maxPerMinute ->
                if (maxPerMinute > 0) {
                    onNewViewerJoinMessageSubject.throttleValuesTimed(maxPerMinute, 1, TimeUnit.MINUTES)
                } else {
                    onNewViewerJoinMessageSubject
                }
            }.withLatestFrom(newViewerJoinNotificationTextConfig) { message, messageText -> message to messageText }

    @JvmField
    protected val newSubscriberMessageSubject = PublishSubject.create<SnsChatMessage>()
    /**
     * Fires for every pushed subscriber message, whatever the alert settings.
     */
    private val newSubscriberAdded = newSubscriberMessageSubject.map { Unit }
    /**
     * True only while subscriptions are enabled in config and no battle is current; the alert is
     * held back during battles.
     */
    private val newSubscriberAlertEnabled = isSubscriptionsActive
        .switchIfTrue {
            Observable.combineLatest(
                streamerSubscriptionConfig.map { it.enabled },
                getCurrentBattle(),
            ) { subsEnabled, battle ->
                subsEnabled && battle.isEmpty()
            }
        }
        .replay(1).refCount()
    /**
     * Loads the participant if needed, then maps it to a name through ParticipantFullName; flatMap
     * lets several loads run at once, so names can come out in a different order.
     */
    private val newSubscriberAlert = newSubscriberAlertEnabled
        .switchIfTrueOrEmpty { newSubscriberMessageSubject }
        .flatMap { it.participant.fetchIfNeeded().toObservable() }
        .map(ParticipantFullName)

    fun consumeStreamDescription() {
        consumeStreamDescriptionSubject.onNext(Unit)
    }

    fun getConsumeStreamDescription(): Observable<ChatMessage> {
        return consumeStreamDescription
    }

    fun getCurrentBattle(): Observable<Option<SnsBattle>> {
        return currentBattle
    }

    fun getNewSubscriberAdded(): Observable<Unit> {
        return newSubscriberAdded
    }

    fun getNewSubscriberAlert(): Observable<String> {
        return newSubscriberAlert
    }

    fun getNewViewerJoinedMessage(): Observable<Pair<ViewerJoinMessage, NewViewerJoinMessageText>> {
        return newViewerJoinedMessage
    }

    fun getRsvpBadgeEnabled(): Observable<Boolean> {
        return rsvpBadgeEnabled
    }

    fun getShoutoutsConfig(): Observable<ShoutoutsConfig> {
        return shoutoutsConfig
    }

    fun getStreamDescription(): Observable<Option<ChatMessage>> {
        return streamDescription
    }

    fun getSubscriberChatColor(): Observable<Option<SubsChatColor>> {
        return subscriberChatColor
    }

    fun getViewerJoinMessage(): Observable<JoinChatMessage> {
        return viewerJoinMessage
    }

    /**
     * No text is passed; getNewViewerJoinedMessage pairs the event with the configured text.
     */
    fun onNewViewerJoinMessage(msg: SnsChatMessage, chatMessageOptions: ChatMessageOptions) {
        onNewViewerJoinMessageSubject.onNext(ViewerJoinMessage(msg, chatMessageOptions = chatMessageOptions))
    }

    fun onViewerJoinMessage(msg: SnsChatMessage, messageText: String, chatMessageOptions: ChatMessageOptions) {
        onViewerJoinMessageSubject.onNext(ViewerJoinMessage(msg, messageText, chatMessageOptions))
    }

    /**
     * The first entry in the list is treated as the left streamer by isLeftStreamerReceiver.
     */
    fun setBattleStreamers(streamers: List<BattleStreamer>?) {
        battleStreamers = streamers
    }

    /**
     * Combines the message's own data (sender, participant, group, destination) with the settings
     * snapshot; the rank and level lookups depend on levelsEnabledForViewer and the leaderboard
     * order.
     */
    protected fun createChatMessageOptions(
        message: SnsChatMessage,
        settings: MessageEventSettings
    ): ChatMessageOptions {
        val participant = message.participant
        val sourceGroupName: String? = message.sourceGroupName
        return ChatMessageOptions(
            getLastWeekTopFansRank(message.senderNetworkUserId, settings.leaderboard),
            findViewerLevel(participant.viewerLevelId(), settings.levels),
            sourceGroupName = sourceGroupName,
            chatHighlightType = getChatHighlightType(sourceGroupName),
            bossVipAnimationsEnabled = settings.isBossAnimationEnabled,
            giftHighlightEnabled = settings.isGiftHighlightEnabled,
            rsvpBadgeImageUrl = settings.rsvpBadgeUrl.orNull(),
            subscriberBadgeType = getSubscriberBadgeType(participant),
            subscriberBadgeUrl = settings.subscriberBadgeUrl.orNull(),
            newViewerDecorationsEnabled = settings.isNewViewerDecorationsEnabled,
            isLeftStreamerReceiver = isLeftStreamerReceiver(message.destinationUserId)
        )
    }

    /**
     * Subclasses may override; the base never highlights.
     */
    protected open fun getChatHighlightType(sourceGroupName: String?): ChatHighlightType {
        return ChatHighlightType.NONE
    }

    /**
     * True only when both the list and the receiver id are non-null and the first streamer's
     * userId equals the receiver; with streamers [A, B], receiver A gives true, and B or null
     * gives false.
     */
    protected open fun isLeftStreamerReceiver(receiverUserId: String?): Boolean {
        return battleStreamers?.let { streamers -> receiverUserId?.let { streamers.firstOrNull()?.userId == receiverUserId } } ?: false
    }

    /**
     * Returns the first name of the first streamer whose id matches, or null when there is no
     * list, no match or no profile.
     */
    fun getBattleStreamerName(@TmgUserId userId: String): String? {
        val battleStreamers = this.battleStreamers ?: return null
        val battleStreamer = battleStreamers.firstOrNull { it.userId == userId }
        return battleStreamer?.let { it.profile?.firstName }
    }

    /**
     * Logs only in debug builds and returns true in every case, so a caller using it as a retry
     * predicate retries after any error.
     */
    protected fun logErrorAndRetry(throwable: Throwable): Boolean {
        if (appSpecifics.isDebugging) {
            Log.e(TAG, "Chat events error", throwable)
        }
        return true
    }

    /**
     * Linear search by id; returns null while levels are disabled for viewers or when no level id
     * matches.
     */
    private fun findViewerLevel(viewerLevelId: String?, levels: List<Level>): Level? {
        if (levelsEnabledForViewer) {
            levels.forEach { level ->
                if (level.id == viewerLevelId) {
                    return level
                }
            }
        }
        return null
    }

    /**
     * Only the first three leaderboard entries are checked: index 0 gives GOLD, 1 gives SILVER, 2
     * gives BRONZE. A sender at index 4, or a list of two entries with no match, gives NONE.
     */
    private fun getLastWeekTopFansRank(
        @TmgUserId id: String?,
        leaderboard: List<SnsTopFansLeaderboardViewer>
    ): BotwRank {
        val maxRank = 3
        for (i in 0 until leaderboard.size.coerceAtMost(maxRank)) {
            val viewer: SnsTopFansLeaderboardViewer = leaderboard[i]
            if (viewer.userDetails.tmgUserId == id) {
                return when (i) {
                    0 -> BotwRank.GOLD
                    1 -> BotwRank.SILVER
                    else -> BotwRank.BRONZE
                }
            }
        }
        return BotwRank.NONE
    }

    /**
     * Returns the subType of the participant's "subscriber" badge, or null when there is no
     * participant or no such badge.
     */
    private fun getSubscriberBadgeType(participant: SnsChatParticipant?): String? {
        return participant?.let {
            it.isSubscriber
            it.getBadge("subscriber")?.subType
        }
    }

    /**
     * The field and its allowedMessageTypes entry are updated together so that the two stay in
     * step.
     */
    protected fun setLevelsEnabledForViewers(setLevelsEnabledForViewers: Boolean) {
        levelsEnabledForViewer = setLevelsEnabledForViewers
        setEnabledMessageType(levelsEnabledForViewer, "viewer-level")
    }

    private fun setSpBoostActivatedMessageEnabled(enabled: Boolean) {
        spBoostActivatedMessageEnabled = enabled
        setEnabledMessageType(spBoostActivatedMessageEnabled, "streamer-sp-boost-activated")
    }

    private fun setNewSubscriberMessageTypeEnabled(enabled: Boolean) {
        newSubscriberMessageTypeEnabled = enabled
        setEnabledMessageType(enabled, "subscriber")
    }

    private fun setNewViewerJoinedMessageTypeEnabled(enabled: Boolean) {
        newViewerJoinedMessageTypeEnabled = enabled
        setEnabledMessageType(enabled, "new-viewer")
    }

    /**
     * Adding an entry that is already present, or removing one that is absent, leaves the set
     * unchanged, so repeated config values are harmless.
     */
    private fun setEnabledMessageType(enabled: Boolean, messageType: String) {
        if (enabled) {
            allowedMessageTypes.add(messageType)
        } else {
            allowedMessageTypes.remove(messageType)
        }
    }

    /**
     * A snapshot of lookup data and flags passed to createChatMessageOptions so that every message
     * in one batch is decorated the same way.
     */
    data class MessageEventSettings(
        val leaderboard: List<SnsTopFansLeaderboardViewer>,
        val levels: List<Level>,
        val isBossAnimationEnabled: Boolean,
        val isGiftHighlightEnabled: Boolean,
        val rsvpBadgeUrl: Option<String>,
        val subscriberBadgeUrl: Option<SubscriberBadgeUrl>,
        val isNewViewerDecorationsEnabled: Boolean
    )

    /**
     * These subscriptions are stored in disposables and keep the flags and allowedMessageTypes
     * current with config for the view model's lifetime.
     */
    init {
        disposables.add(
            configRepository.levelsConfig
                .map { it.enabledForViewer }
                .subscribe(::setLevelsEnabledForViewers)
        )

        disposables.add(
            configRepository.consumablesConfig
                .map { it.spBoostActivatedMessageEnabled }
                .subscribe(::setSpBoostActivatedMessageEnabled)
        )

        /**
         * Only while the subscriptions feature is active does the config flag control the
         * "subscriber" message type.
         */
        disposables.add(
            isSubscriptionsActive.switchIfTrue {
                streamerSubscriptionConfig.map { it.newSubscriberChatMessageEnabled }
            }.subscribe(::setNewSubscriberMessageTypeEnabled)
        )

        /**
         * The new-viewer message type follows the same enabled flag that
         * newViewerDecorationsEnabled reads, but here it applies to every user, not only the
         * broadcaster.
         */
        disposables.add(
            newViewerNotificationsConfig.map { it.enabled }
                .subscribe(::setNewViewerJoinedMessageTypeEnabled)
        )
    }

}
