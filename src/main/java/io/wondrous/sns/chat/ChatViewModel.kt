package io.wondrous.sns.chat

import android.util.Log
import com.meetme.utils.rxjava.defined
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.Observable
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.ScmChatMessage
import io.wondrous.sns.ViewerLevelUpMessage
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.SnsLeaderboardsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.streamerboost.SnsSpBoostActivatedParticipantChatMessage
import io.wondrous.sns.subscriptions.SnsNewSubscriberChatMessage
import sns.live.subs.data.SubscriptionsRepository
import javax.inject.Inject
import sns.option.Option
import sns.option.toOption
import unnamed.MessageSettingsCombiner

/**
 * The view model of a broadcast's chat; its streams are those of [ChatViewModelKt].
 */
class ChatViewModel @Inject constructor(
    features: SnsFeatures,
    configRepository: ConfigRepository,
    subscriptionsRepository: SubscriptionsRepository,
    profileRepository: SnsProfileRepository,
    appSpecifics: SnsAppSpecifics,
    leaderboardsRepository: SnsLeaderboardsRepository,
    levelRepository: LevelRepository,
) : ChatViewModelKt(features, configRepository, subscriptionsRepository, profileRepository, appSpecifics) {

    /** The latest settings of the rows' options (see [chatMessage]). */
    private var messageEventSettings: MessageEventSettings? = null

    /** The broadcast of the chat, again whenever its description changes: the description shows as its row. */
    fun setBroadcast(broadcast: SnsVideo) {
        if (snsVideo.value?.orNull() !== broadcast) snsVideo.onNext(broadcast.toOption())
    }

    /** The broadcast's battle: no new subscriber alert during one; its streamers for the rows. */
    fun setBattle(battle: Option<SnsBattle>) {
        setBattleStreamers(battle.orNull()?.let { listOf(it.leftStreamer, it.rightStreamer) })
        battleSubject.onNext(battle)
    }

    /**
     * The row of a chat message, its options from [createChatMessageOptions]. A type that [allowedMessageTypes] gates
     * shows only while the config allows it: a viewer's level up, a streamer's SP boost and a new subscriber (who is
     * also announced) in their rows, a new viewer through [getNewViewerJoinedMessage] (so null here, as for a type not
     * allowed).
     */
    fun chatMessage(message: SnsChatMessage): ChatMessage? {
        val options = messageEventSettings?.let { createChatMessageOptions(message, it) }
            ?: ChatMessageOptions(sourceGroupName = message.sourceGroupName)
        return when (message.type) {
            "viewer-level", "subscriber", "new-viewer", "streamer-sp-boost-activated" -> when {
                message.type !in allowedMessageTypes -> null
                message.type == "viewer-level" -> ViewerLevelUpMessage(message, options, message.text)
                message.type == "subscriber" -> SnsNewSubscriberChatMessage(message, options, message.text).also { newSubscriberMessageSubject.onNext(message) }
                message.type == "new-viewer" -> null.also { onNewViewerJoinMessage(message, options) }
                else -> SnsSpBoostActivatedParticipantChatMessage(message, options, message.text, false) // the streamer's boost
            }
            else -> ScmChatMessage(message, options).apply { setShowLevelBadge(levelsEnabledForViewer) } // its level's badge, where the level shows in chat
        }
    }

    init {
        // last week's top fans of the streamer (while the leaderboard shows them), the viewer levels (while viewers
        // have levels), the badges and the new viewers' decorations; boss VIP animations and the gift highlight as
        // ChatMessageOptions has them (no config names them)
        val leaderboard = configRepository.leaderboardConfig.switchMap<List<SnsTopFansLeaderboardViewer>> { config ->
            if (!config.previousWeekTopEnabled) Observable.just(emptyList())
            else snsVideoUpdates.map(StreamerUserIdOf).defined().switchMap { leaderboardsRepository.getLastWeeksFansFor(it) }
                .startWith(emptyList<SnsTopFansLeaderboardViewer>())
        }
        val levels = configRepository.levelsConfig.switchMap<List<Level>> { config ->
            if (config.enabledForViewer) levelRepository.catalog.map { it.viewer } else Observable.just(emptyList())
        }
        disposables.add(
            Observable.combineLatest(
                leaderboard, levels, Observable.just(false), Observable.just(true), rsvpBadgeUrl, subscriberBadgeUrlPattern,
                newViewerDecorationsEnabled.startWith(false), MessageSettingsCombiner()
            ).subscribe({ messageEventSettings = it as MessageEventSettings }, { Log.e("ChatViewModel", "Could not read the settings of the rows", it) })
        )
    }
}
